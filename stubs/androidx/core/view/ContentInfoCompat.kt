// Stand-ins for androidx.core's ContentInfoCompat internals (private there): e_2 is a builder (h:
// set flags), h_2 the built content info, d_2 the API 31 builder calls, F_2 a task that shows the
// soft keyboard for a view (kind 0), i_2 the platform builder holder of kind 6.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager

interface e_2 {
    fun build(): h_2
    fun setLinkUri(uri: Uri)
    fun h(value: Int)
    fun setExtras(bundle: Bundle)
}

class h_2(val compat: Any?)

object d_2 {
    @JvmStatic
    fun v(builder: ContentInfo.Builder, uri: Uri) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun w(builder: ContentInfo.Builder, bundle: Bundle) {
        builder.setExtras(bundle)
    }

    @JvmStatic
    fun j(data: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(data, source)
}

class F_2(private val view: View, val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService(InputMethodManager::class.java))?.showSoftInput(view, 0)
    }
}

class i_2(val kind: Int)
