// Stand-in: the animated drawable that the drawable-to-bytes conversion tells apart; Glide's GifDrawable.
package animated

typealias AnimatedDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
