// Stand-in: the bitmap pool; Glide's BitmapPool.
package bitmappool

typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
