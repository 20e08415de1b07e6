package Wa

import android.content.Context
import android.net.Uri
import java.io.File

/** Stand-in for the obfuscated name of the app's URI-to-file copier: hands on to image.ImageLoader. */
object ImageLoader {
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri): File? = image.ImageLoader.uriToFile(context, uri)
}
