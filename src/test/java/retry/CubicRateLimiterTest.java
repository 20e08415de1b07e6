/*
 * Checks CubicRateLimiter.calculateRate under the default CubicConfig: a throttling error cuts the
 * rate to 70%, a following call restarts the cubic curve from the cut rate, and a second throttle
 * with a lower measured rate cuts from that lower rate.
 */
package retry;

import static org.junit.Assert.assertEquals;

import aws.smithy.kotlin.runtime.retries.policy.RetryErrorType;

import org.junit.Test;

public class CubicRateLimiterTest {
    /**
     * JUnit creates a new instance for each test, so each test starts from a fresh limiter.
     */
    private final CubicRateLimiter limiter = new CubicRateLimiter(new CubicConfig(new CubicConfigBuilder()));

    @Test
    public void throttleCutsRateTo70PercentAndCubicRestartsThere() {
        // 0.7 × 10 = 7.0; the measured rate of 20 is above 10 and does not raise the result.
        assertEquals(7.0, limiter.calculateRate(RetryErrorType.Throttling, 10.0, 20.0), 1e-9);
        // Right after the throttle the cubic curve starts at the cut rate and climbs back to 10.
        assertEquals(7.0, limiter.calculateRate(RetryErrorType.ServerSide, 7.0, 7.0), 0.05);
    }

    @Test
    public void secondThrottleCapsPeakAtMeasuredRate() {
        limiter.calculateRate(RetryErrorType.Throttling, 10.0, 20.0);
        // After the first throttle, a measured rate of 4 gives 0.7 × 4 = 2.8 rather than 0.7 × 10.
        assertEquals(2.8, limiter.calculateRate(RetryErrorType.Throttling, 10.0, 4.0), 1e-9);
    }
}
