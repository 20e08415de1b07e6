// Stand-ins for the obfuscated window-layout backend classes (internal in androidx.window): s_2
// is a backend's listener (b: its backend), o_2 the backend (b: its registered callbacks), n_2 one
// registered callback (a: activity, b: consumer, c: last layout delivered).
package androidx.window.layout

import android.app.Activity
import androidx.core.util.Consumer
import java.util.concurrent.CopyOnWriteArrayList

class s_2(@JvmField val b: o_2)

class o_2 {
    @JvmField
    val b = CopyOnWriteArrayList<n_2>()
}

class n_2(@JvmField val a: Activity, @JvmField val b: Consumer<WindowLayoutInfo>) {
    @JvmField
    var c: WindowLayoutInfo? = null
}
