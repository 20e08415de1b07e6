// Stand-ins for media helpers: a byte cursor over media3's ParsableByteArray, checks and warnings
// (media3's Assertions and Log), CSS colours (media3's ColorParser), an image loader, the SDK
// level, and the consumer parsed cues go to.
package app.media.common

import android.net.Uri
import android.os.Build
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ColorParser
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableByteArray
import com.google.common.util.concurrent.ListenableFuture
import java.nio.charset.Charset

typealias ResultConsumer = androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>

class ByteCursor {
    val array = ParsableByteArray()

    val position: Int get() = array.position
    val limit: Int get() = array.limit()
    val data: ByteArray get() = array.data

    /** Wraps [data], readable up to [limit]. */
    fun reset(limit: Int, data: ByteArray) = array.reset(data, limit)
    fun setPosition(position: Int) = array.setPosition(position)
    fun bytesLeft(): Int = array.bytesLeft()
    fun skipBytes(count: Int) = array.skipBytes(count)
    fun readUnsignedByte(): Int = array.readUnsignedByte()
    fun readLine(charset: Charset): String? = array.readLine(charset)
    fun readString(length: Int, charset: Charset): String = array.readString(length, charset)
    fun readInt(): Int = array.readInt()
}

object Checks {
    fun <T> checkNotNull(value: T?): T = Assertions.checkNotNull(value)
    fun checkArgument(expression: Boolean) = Assertions.checkArgument(expression)
    fun logWarning(tag: String, message: String) = Log.w(tag, message)
}

object CssColors {
    /** A CSS colour: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() or a colour name. */
    fun parseColor(text: String, alpha: Boolean): Int = ColorParser.parseCssColor(text)
}

/** Loads images into bitmaps, from a URI or from encoded bytes (media3's BitmapLoader role). */
interface ImageLoader {
    fun loadUri(uri: Uri): ListenableFuture<*>
    fun fetchBytes(state: ByteArray): ListenableFuture<*>
}

object Platform {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
