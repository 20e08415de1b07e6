package presignconfig

import expiry.Expiration

/** Stand-in for the storage SDK's presign config builder; it only holds the expiration set on it. */
class PresignConfigBuilder {
    var expiration: Expiration? = null
}
