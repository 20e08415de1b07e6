package contexts

import android.content.Context
import android.net.ConnectivityManager

/** Stand-in for a supplier bound to a context; kind 5 supplies the ConnectivityManager. */
class ContextHolder(private val context: Context?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = context?.getSystemService(ConnectivityManager::class.java)
}
