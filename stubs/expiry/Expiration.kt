package expiry

/** Stand-in for the storage SDK's presign expiration: how long, in seconds, a presigned URL stays valid. */
class Expiration(val seconds: Long)
