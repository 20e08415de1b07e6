/*
 * A function object that, when invoked on a PresignConfigBuilder, sets its expiration to an
 * Expiration built from expiresIn.
 */
package presign

import expiry.Expiration
import presignconfig.PresignConfigBuilder

class PresignExpiry(val expiresIn: Long) : (PresignConfigBuilder) -> Unit {
    override fun invoke(builder: PresignConfigBuilder) {
        builder.expiration = Expiration(expiresIn)
    }
}
