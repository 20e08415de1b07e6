// Stand-in: an image held by the memory cache; Coil's Image.
package image

typealias CachedImage = coil3.Image
