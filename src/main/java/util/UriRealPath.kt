package util

import android.content.Context
import android.net.Uri
import java.io.File

/** The local file behind a URI: the file itself for file:// URIs, else a cached copy of its content; null when unreadable. */
fun Context.getUriRealPath(uri: Uri): File? {
    if (uri.scheme == "file" || uri.scheme == null) return uri.path?.let(::File)?.takeIf { it.canRead() }
    return try {
        contentResolver.openInputStream(uri)?.use { input ->
            File.createTempFile("video_", ".mp4", cacheDir).also { file -> file.outputStream().use { input.copyTo(it) } }
        }
    } catch (e: Exception) {
        null
    }
}
