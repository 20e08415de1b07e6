// Stand-in for androidx.core's window insets controller implementation (kind 16: API 30), with
// its view (c) and platform controller (d); private there.
package androidx.core.view

import android.view.View
import android.view.WindowInsetsController

class H_2(view: View?, val kind: Int) {
    @JvmField
    var c: View? = view

    @JvmField
    var d: WindowInsetsController? = null
}

/** ContentInfoCompat's compat view of a ContentInfo: source, flags (j), the platform object (z), clip (c). */
interface g_2 {
    fun getSource(): Int
    fun j(): Int
    fun z(): android.view.ContentInfo
    fun c(): android.content.ClipData
}
