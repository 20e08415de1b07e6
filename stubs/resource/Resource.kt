// Stand-in: a loaded resource; Glide's Resource.
package resource

typealias Resource<Z> = com.bumptech.glide.load.engine.Resource<Z>
