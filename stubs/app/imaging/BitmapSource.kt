// Stand-in: the image loader that caching holders wrap (the same role as app.media.common.ImageLoader).
package app.imaging

typealias BitmapSource = app.media.common.ImageLoader
