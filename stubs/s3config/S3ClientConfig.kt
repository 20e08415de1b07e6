// Stand-in: an S3 client's config, as far as choosing its auth scheme needs it.
package s3config

import authparams.AuthSchemeParameters

interface S3ClientConfig {
    val authSchemeProvider: AuthOptions

    fun interface AuthOptions {
        fun a(parameters: AuthSchemeParameters): Any?
    }
}
