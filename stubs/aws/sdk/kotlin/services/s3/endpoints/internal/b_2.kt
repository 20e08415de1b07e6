// Stand-in for the S3 client's obfuscated endpoint resolution; the S3 SDK is not served and its
// endpoint rules are not rebuilt: the endpoint handed on is the request's signing form.
package aws.sdk.kotlin.services.s3.endpoints.internal

import authscheme.EndpointRequest
import s3config.S3ClientConfig

object b_2 {
    @JvmStatic
    fun a(config: S3ClientConfig, request: EndpointRequest): Any? = request.signingConfig
}
