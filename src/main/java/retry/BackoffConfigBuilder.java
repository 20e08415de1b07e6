/*
 * Mutable holder for backoff settings; every field is zero until set.
 */
package retry;

public final class BackoffConfigBuilder {
    public long baseDelay;
    public double multiplier;
    public double jitterFactor;
    public long maxDelay;
}
