// Stand-in: a loaded resource; Glide's Resource.
package resource

typealias ResourceHandle<Z> = com.bumptech.glide.load.engine.Resource<Z>
