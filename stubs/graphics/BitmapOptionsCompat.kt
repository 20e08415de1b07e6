// Stand-in: sets the preferred colour space of a decode where the platform has it (API 26+).
package graphics

import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.os.Build

object BitmapOptionsCompat {
    fun setPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        if (Build.VERSION.SDK_INT >= 26) options.inPreferredColorSpace = colorSpace
    }
}
