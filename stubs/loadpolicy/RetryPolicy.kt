// Stand-in: the load error policy, handed on to media3's DefaultLoadErrorHandlingPolicy.
package loadpolicy

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class RetryPolicy(val minimumLoadableRetryCount: Int, val kind: Int) :
    LoadErrorHandlingPolicy by DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount)
