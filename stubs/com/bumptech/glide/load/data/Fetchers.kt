// Stand-ins for obfuscated Glide fetchers: e_2 a data fetcher, j_2 an asset path fetcher (kind 1:
// a stream, handed on to Glide's StreamAssetPathFetcher).
package com.bumptech.glide.load.data

import android.content.res.AssetManager

interface e_2

class j_2(manager: AssetManager, path: String, val kind: Int) : e_2 {
    val fetcher = StreamAssetPathFetcher(manager, path)
}
