// Stand-in: loads URLs as streams through the GlideUrl loader; Glide's UrlLoader.
package loaders

typealias StreamLoader = com.bumptech.glide.load.model.stream.UrlLoader
