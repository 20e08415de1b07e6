// Stand-ins for obfuscated Glide model loading parts: z_2 the multi-model factory, s_2 a loader,
// t_2 a loader factory, a_2 the asset fetcher factory, b_2 the asset URI loader (kind 0), p_2 a
// timeout in milliseconds.
package M8

import android.content.res.AssetManager

class z_2

interface s_2

interface t_2 {
    fun F(factory: z_2): s_2
}

interface a_2 {
    fun E(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2
}

class b_2(val kind: Int, val assetManager: AssetManager, val factory: a_2) : s_2

class p_2(val timeoutMs: Long)
