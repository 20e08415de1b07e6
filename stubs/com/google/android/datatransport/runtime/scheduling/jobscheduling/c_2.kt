// Stand-in for an obfuscated window-insets listener of the app (its place in datatransport's package is the
// obfuscator's): kind 4 pads a screen's root below the status bar and keeps the inset in [ref].
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

class c_2(private val kind: Int, private val ref: Any?, private val target: Any?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 4) {
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            (ref as? Ref.IntRef)?.element = top
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        }
        return insets
    }
}
