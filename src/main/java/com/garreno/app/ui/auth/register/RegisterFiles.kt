package com.garreno.app.ui.auth.register

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * A file path for a picked image: the content is copied into the cache directory, since a
 * content URI has no path of its own. Null when the URI can't be read.
 */
fun getRealPathFromURI(context: Context, uri: Uri): String? = try {
    val target = File.createTempFile("profile", ".png", context.cacheDir)
    context.contentResolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { input.copyTo(it) }
        target.absolutePath
    }
} catch (e: Exception) {
    null
}
