// Stand-in: the DRM license callback's settings (media3's HttpMediaDrmCallback role).
package drmcallback

import httpsource.HttpSourceFactory

class HttpDrmCallback {
    var dataSourceFactory: HttpSourceFactory? = null
    var licenseUrl: String? = null
    var forceLicenseUrl = false
    var requestProperties: Map<String, String> = HashMap()
}
