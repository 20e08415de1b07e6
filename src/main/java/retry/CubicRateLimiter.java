/*
 * Tracks a sending rate on a cubic curve. A throttling error cuts the rate to 70% of a new maximum
 * and restarts the curve from now; any other error type returns a rate growing with the cube of
 * seconds since the last throttle. The maximum, offset, throttle time and throttled flag change
 * only on throttling.
 */
package retry;

import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType;

import kotlin.time.DurationUnit;

import timing.Clock;
import timing.ClockMark;
import timing.DurationMath;
import timing.MonotonicClock;

public final class CubicRateLimiter {
    public final CubicConfig config;
    public final Clock clock;
    public double lastMaxRate;
    public ClockMark lastThrottleTime;
    public double epochOffset;
    public boolean hasThrottled;

    public CubicRateLimiter(CubicConfig config) {
        MonotonicClock systemClock = MonotonicClock.INSTANCE;
        ClockMark now = systemClock.markNow();
        this.config = config;
        this.clock = systemClock;
        this.lastMaxRate = 0.0D;
        this.lastThrottleTime = now;
        // With no maximum yet, the offset is cbrt(0) = 0.
        this.epochOffset = Math.cbrt((1 - 0.7) * 0.0D / config.smoothing);
    }

    public final double calculateRate(RetryErrorType errorType, double rate, double measuredRate) {
        RetryErrorType throttling = RetryErrorType.Throttling;
        double result;
        CubicConfig cfg;
        if (errorType == throttling) {
            if (this.hasThrottled) {
                // After the first throttle, the new maximum is the lower of the current and
                // measured rates.
                rate = Math.min(rate, measuredRate);
            }

            this.lastMaxRate = rate;
            cfg = this.config;
            // The offset is when the curve climbs back to the maximum: rate 10 and smoothing 0.4
            // give cbrt(0.3 × 10 / 0.4) ≈ 1.96 seconds.
            this.epochOffset = Math.cbrt((1 - 0.7) * rate / cfg.smoothing);
            this.lastThrottleTime = this.clock.markNow();
            this.hasThrottled = true;
            double maxRate = this.lastMaxRate;
            result = maxRate * 0.7;
        } else {
            double elapsed = DurationMath.toDouble(ClockMark.elapsedSince(this.lastThrottleTime.reading), DurationUnit.SECONDS);
            cfg = this.config;
            // At elapsed 0 this yields 70% of the maximum, matching the throttled result; at
            // elapsed equal to epochOffset it yields exactly lastMaxRate, then climbs above it.
            double cubic = Math.pow(elapsed - this.epochOffset, (double)3);
            double smoothing = cfg.smoothing;
            result = this.lastMaxRate + smoothing * cubic;
        }

        return result;
    }
}
