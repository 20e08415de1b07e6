package B8

/** Stand-in for an obfuscated value pair of ffmpeg-kit/media3: [b] is the value (ffmpeg's return code), [a] the second. */
class i_2(@JvmField val b: Int, @JvmField val a: Int)
