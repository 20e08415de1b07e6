// Stand-in: load options; Glide's Options.
package options

typealias LoadOptions = com.bumptech.glide.load.Options
