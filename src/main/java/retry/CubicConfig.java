/*
 * Immutable snapshot of the five cubic rate-limiter settings, copied from a CubicConfigBuilder
 * when constructed; CubicRateLimiter reads smoothing from it.
 */
package retry;

public final class CubicConfig {
    public final long initialDelay;
    public final double beta;
    public final double scalingFactor;
    public final double smoothing;
    public final double maxRateRatio;

    public CubicConfig(CubicConfigBuilder builder) {
        this.initialDelay = builder.initialDelay;
        this.beta = builder.beta;
        this.scalingFactor = builder.scalingFactor;
        this.smoothing = builder.smoothing;
        this.maxRateRatio = builder.maxRateRatio;
    }

    static {
        new CubicConfig(new CubicConfigBuilder());
    }
}
