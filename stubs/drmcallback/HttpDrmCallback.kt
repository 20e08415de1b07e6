// Stand-in: the DRM license callback's settings (media3's HttpMediaDrmCallback role).
package drmcallback

import androidx.media3.datasource.DefaultHttpDataSource.Factory
class HttpDrmCallback {
    var dataSourceFactory: Factory? = null
    var licenseUrl: String? = null
    var forceLicenseUrl = false
    var requestProperties: Map<String, String> = HashMap()
}
