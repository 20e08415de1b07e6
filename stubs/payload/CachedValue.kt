// Stand-in: a cached image (the memory cache's CachedImage).
package payload

typealias CachedValue = image.CachedImage
