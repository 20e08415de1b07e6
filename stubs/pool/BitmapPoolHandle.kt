// Stand-in: the bitmap pool; Glide's BitmapPool.
package pool

typealias BitmapPoolHandle = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
