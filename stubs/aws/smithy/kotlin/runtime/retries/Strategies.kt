// Stand-ins for obfuscated smithy-kotlin retry strategies built from the app's settings: a_2 the
// standard one, b_2 the adaptive one. They keep their settings; running a retry loop is smithy's
// RetryStrategy work, not rebuilt here.
package aws.smithy.kotlin.runtime.retries

import retryconfig.RetryOptions

class a_2(val config: retry.RetryPolicy)

class b_2(val config: RetryOptions)
