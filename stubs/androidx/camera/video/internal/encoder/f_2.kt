// Stand-in for an obfuscated CameraX video encoder: b reports an encode error, h is its executor,
// n its pending tasks.
package androidx.camera.video.internal.encoder

import java.util.concurrent.Executor

open class f_2(@JvmField val h: Executor) {
    val errors = ArrayList<Pair<Int, String?>>()

    @JvmField
    val n: MutableSet<Any> = HashSet()

    open fun b(code: Int, message: String?, cause: Throwable?) {
        errors.add(Pair(code, message))
    }
}
