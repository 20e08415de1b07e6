// Stand-in: load options; Glide's Options.
package imaging

typealias PostAdapter = com.bumptech.glide.load.Options
