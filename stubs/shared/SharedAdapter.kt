// Stand-in: a merged small class: it wraps a built ContentInfo, or is the callback (kind 16) of an
// encoder input buffer's termination, which needs no action.
package shared

import com.google.common.util.concurrent.FutureCallback

class SharedAdapter(val value: Any?, val kind: Int) : FutureCallback<Any?> {
    constructor(value: Any?) : this(value, 0)

    override fun onSuccess(result: Any?) {}

    override fun onFailure(t: Throwable) {}
}
