// Stand-ins for obfuscated capture packets: b_2 an image packet (a: data, b: exif, c: format, d:
// size, e: crop rect, f: rotation, g: sensor-to-buffer matrix, h: capture result), j_2 a task.
package M

import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size

class b_2(
    @JvmField val a: Any,
    @JvmField val b: F.i_2?,
    @JvmField val c: Int,
    @JvmField val d: Size,
    @JvmField val e: Rect,
    @JvmField val f: Int,
    @JvmField val g: Matrix,
    @JvmField val h: Any?
)

fun interface j_2 {
    fun run()
}
