/*
 * Immutable copy of the four backoff settings read from a BackoffConfigBuilder at construction;
 * later builder changes do not reach it. Delays are kept as duration longs, multiplier and jitter
 * as doubles.
 */
package retry;

import kotlin.time.DurationUnit;

import timing.DurationMath;

public final class BackoffConfig {
	public final long baseDelay;
	public final double multiplier;
	public final double jitterFactor;
	public final long maxDelay;

	public BackoffConfig(BackoffConfigBuilder builder) {
		this.baseDelay = builder.baseDelay;
		this.multiplier = builder.multiplier;
		this.jitterFactor = builder.jitterFactor;
		this.maxDelay = builder.maxDelay;
	}

	static {
		int marker = DurationMath.initMarker;
		kotlin.time.DurationKt.toDuration(10, DurationUnit.MILLISECONDS);
		kotlin.time.DurationKt.toDuration(20, DurationUnit.SECONDS);
	}
}
