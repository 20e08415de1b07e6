package image

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import java.io.File

/** The app's image calls: a picked image's URI as a local file the upload can read, and clearing a view's image. */
object ImageLoader {

    /** A copy of the URI's content in the cache directory, or null when it can't be read. */
    @JvmStatic
    fun uriToFile(context: Context, uri: Uri): File? = try {
        context.contentResolver.openInputStream(uri)?.use { input ->
            val extension = getFileExtension(context, uri)?.let { ".$it" } ?: ""
            File.createTempFile("upload_", extension, context.cacheDir).also { file ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** The extension of the URI's MIME type, else the one its path ends with. */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }

    /** Cancels any image load into the view and frees the image it holds. */
    @JvmStatic
    fun clearView(view: View) {
        Glide.with(view).clear(view)
    }
}
