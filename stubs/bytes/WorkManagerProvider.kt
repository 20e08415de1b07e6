// Stand-in: a resource holding bytes; Glide's BytesResource.
package bytes

typealias WorkManagerProvider = com.bumptech.glide.load.resource.bytes.BytesResource
