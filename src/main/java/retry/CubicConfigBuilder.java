/*
 * Mutable settings for CubicConfig, preset in the constructor to half a second of initial delay,
 * beta 1.0, scaling factor 0.5, smoothing 0.4 and max rate ratio 0.8.
 */
package retry;

import kotlin.time.DurationUnit;

import timing.DurationMath;

public final class CubicConfigBuilder {
    public long initialDelay;
    public double beta;
    public double scalingFactor;
    public double smoothing;
    public double maxRateRatio;

    public CubicConfigBuilder() {
        int marker = DurationMath.initMarker;
        long halfSecond = kotlin.time.DurationKt.toDuration(0.5, DurationUnit.SECONDS);
        this.initialDelay = halfSecond;
        this.beta = 1.0D;
        this.scalingFactor = 0.5D;
        this.smoothing = 0.4D;
        this.maxRateRatio = 0.8D;
    }
}
