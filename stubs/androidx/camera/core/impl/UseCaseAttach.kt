// Stand-ins for CameraX's use case attach state values (private in camera-core): D0_2 is one use
// case's attach info (a: its session config, b: its id/config, e: attached, f: active), v0_2 the
// builder its session configs are added to (a: add); w0_2, F0_2 and l are the config, size and
// stream spec handed in, whose classes their use does not show.
package androidx.camera.core.impl

class w0_2

class F0_2

class l

class D0_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: List<*>?) {
    @JvmField
    var e = false

    @JvmField
    var f = false
}

class v0_2 {
    val added = ArrayList<Any?>()

    fun a(sessionConfig: Any?) {
        added.add(sessionConfig)
    }
}
