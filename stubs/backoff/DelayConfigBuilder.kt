// Stand-in: the settings builder of a fixed-rate token bucket.
package backoff

class DelayConfigBuilder {
    var initialTryCost = 5
    var maxCapacity = 500
}
