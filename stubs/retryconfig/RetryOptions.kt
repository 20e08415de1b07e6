// Stand-in: the settings of the adaptive retry strategy.
package retryconfig

import retry.RetryOptionsBuilder

class RetryOptions(builder: RetryOptionsBuilder) {
    val maxAttempts = builder.maxAttempts
    val rateLimitingEnabled = builder.rateLimitingEnabled
}
