package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File
import java.io.InputStream
import kotlin.math.max
import kotlin.math.roundToInt

/** A new empty JPEG file for a photo, in the app's pictures folder (the cache when there is none). */
fun createImageFile(context: Context): File {
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
    return File.createTempFile("JPEG_${System.currentTimeMillis()}_", ".jpg", dir)
}

/** Writes this stream into [file] and closes both. */
fun InputStream.copyStreamToFile(file: File) {
    use { input -> file.outputStream().use { input.copyTo(it) } }
}

/**
 * A JPEG copy of this image in the cache, scaled down so neither side exceeds [maxSize] pixels;
 * null when the file is not an image.
 */
fun File.compressImage(context: Context, maxSize: Int): File? {
    val bitmap = BitmapFactory.decodeFile(path) ?: return null
    val scale = maxSize.toFloat() / max(bitmap.width, bitmap.height)
    val scaled = if (scale < 1f) {
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true)
    } else bitmap
    val out = File.createTempFile("compressed_", ".jpg", context.cacheDir)
    out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    return out
}

/** Loads [url] with Glide, [placeholder] while loading and on error. */
fun ImageView.loadImage(url: String, scaleType: ImageView.ScaleType, placeholder: Int, isSquare: Boolean, senderIsPeer: Boolean) {
    this.scaleType = scaleType
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}
