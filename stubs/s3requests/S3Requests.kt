// Stand-ins for the S3 request models (the S3 SDK is not served): only the fields their
// serializers read.
package s3requests

/** A request naming a bucket. */
open class BucketRequest(val bucket: String? = null)

/** A request naming an object in a bucket. */
open class ObjectRequest(bucket: String? = null, val key: String? = null) : BucketRequest(bucket)

/** A request for an object's metadata. */
class ObjectInfoRequest(bucket: String? = null, key: String? = null) : ObjectRequest(bucket, key)

/** A request within a multipart upload (complete or abort). */
class MultipartUploadRequest(bucket: String? = null, key: String? = null, val uploadId: String? = null) :
    ObjectRequest(bucket, key)

/** One part of a multipart upload. */
class UploadPartHolder(
    bucket: String? = null,
    key: String? = null,
    val uploadId: String? = null,
    val partNumber: Int? = null,
) : ObjectRequest(bucket, key)

/** A listing of a bucket's objects, page by page. */
class ListObjectsRequest(
    bucket: String? = null,
    val continuationToken: String? = null,
    val delimiter: String? = null,
    val maxKeys: Int? = null,
    val prefix: String? = null,
) : BucketRequest(bucket)
