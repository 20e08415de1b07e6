// Stand-in: an S3 client's config, as far as picking its SigV4, SigV4a and S3 Express schemes needs it.
package s3

import auth.AuthScheme

interface S3ClientConfig {
    val sigV4Scheme: AuthScheme
    val sigV4aScheme: AuthScheme
    val s3ExpressScheme: AuthScheme
}
