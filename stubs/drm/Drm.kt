// Stand-ins for DRM provisioning: a session (its MediaDrm, handler and provision request) and the
// request task posted to its handler.
package drm

import android.media.MediaDrm
import android.os.Handler

abstract class DrmSession(val mediaDrm: MediaDrm, val handler: Handler) {
    var provisionRequest: MediaDrm.ProvisionRequest? = null

    abstract fun onError(errorCode: Int, error: Exception)
}

class RequestTask(val taskId: Long, val allowRetry: Boolean, val startTimeMs: Long, val request: Any?)
