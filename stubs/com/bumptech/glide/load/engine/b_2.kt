// Stand-in for an obfuscated Glide engine key made of two parts.
package com.bumptech.glide.load.engine

data class b_2(val first: Any, val second: Any)
