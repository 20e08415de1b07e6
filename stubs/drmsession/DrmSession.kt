// Stand-ins: the DRM session source of a media item and the controller built from its settings
// (media3's DrmSessionManager roles). No DRM session is opened here.
package drmsession

import drmcallback.HttpDrmCallback
import loadpolicy.RetryPolicy
import java.util.UUID

interface DrmSessionSource {
    companion object {
        /** The source for items without DRM settings. */
        @JvmField
        val UNSUPPORTED: DrmSessionSource = object : DrmSessionSource {}
    }
}

class DrmSessionController(
    val scheme: UUID,
    val callback: HttpDrmCallback,
    val keyRequestParameters: HashMap<String, String>,
    val multiSession: Boolean,
    val trackTypes: IntArray,
    val playClearContentWithoutKey: Boolean,
    val retryPolicy: RetryPolicy
) : DrmSessionSource {
    val sessions = ArrayList<Any>()
    var offlineKeySetId: ByteArray? = null
}
