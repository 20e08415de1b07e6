// Stand-in: a colour resource; androidx.core's ContextCompat.
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ContextColors {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
