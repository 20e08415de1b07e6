/*
 * Computes an exponential backoff delay for one retry attempt and suspends the calling coroutine
 * for that long.
 */
package retry;

import app.support.ServiceFactory;

import kotlinx.coroutines.DelayKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.random.Random;
import kotlin.time.DurationUnit;

import kotlin.Unit;
import timing.DurationMath;

public final class BackoffDelayCalculator {
	public static final ServiceFactory serviceFactory = new ServiceFactory(24);
	public final BackoffConfig config;
	public final Random.Default random;

	public BackoffDelayCalculator(BackoffConfig backoffConfig) {
		this.config = backoffConfig;
		this.random = Random.Default;
	}

	public final Object awaitBackoff(int attempt, Continuation continuation) {
		// Attempts count from 1; zero or negative throws before any waiting.
		if (attempt <= 0) {
			String message = "attempt was " + attempt + " but must be greater than 0";
			throw new IllegalArgumentException(message.toString());
		}
		BackoffConfig cfg = this.config;
		double baseDelay = DurationMath.asDouble(cfg.baseDelay);
		// Base 10, multiplier 2 and attempt 4 give 2^3 × 10 = 80, which maxDelay in milliseconds
		// then caps.
		double delay = Math.pow(cfg.multiplier, attempt - 1) * baseDelay;
		DurationUnit unit = DurationUnit.MILLISECONDS;
		double capped = Math.min(delay, DurationMath.toDouble(cfg.maxDelay, unit));
		double jitterFactor = cfg.jitterFactor;
		double jitter = 0.0;
		// Jitter is a random value below jitterFactor that only shortens the wait; factor 0.25
		// leaves more than 75% and up to 100% of the capped delay.
		if (jitterFactor > 0.0) {
			jitter = Random.Default.nextDouble(jitterFactor);
		}
		Object result = DelayKt.delay((long) ((1.0 - jitter) * capped), continuation);
		// The suspended marker is returned so the coroutine resumes after the delay; otherwise the
		// wait already ended and Unit is returned.
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}
}
