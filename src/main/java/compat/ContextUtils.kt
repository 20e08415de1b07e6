/*
 * Static wrappers, callable from Java through @JvmStatic, that hand permission checks and colour
 * reads straight to ContextCompat.
 */
package compat

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Permission and colour look-ups on a context. */
object ContextUtils {
    /**
     * Returns ContextCompat's PERMISSION_GRANTED or PERMISSION_DENIED value unchanged.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
