// Stand-ins: the settings of the standard retry strategy (max attempts) and of the adaptive one
// (max attempts and whether the rate limiter may wait), with their builders.
package retry

class RetryPolicyBuilder {
    var maxAttempts = 3
}

class RetryPolicy(builder: RetryPolicyBuilder) {
    val maxAttempts = builder.maxAttempts
}

class RetryOptionsBuilder {
    var maxAttempts = 3
    var rateLimitingEnabled = true
}
