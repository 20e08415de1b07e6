/*
 * Reads the live screen's post argument from a Bundle. A missing key gives null, and the class
 * loader is set first so the stored Post can be read back.
 */
package live

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Post
import java.io.Serializable

data class LiveFragmentArgs(
    val post: Post? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            bundle.setClassLoader(LiveFragmentArgs::class.java.classLoader)
            val __post: Post?
            if (bundle.containsKey("post")) {
                // This check runs only when the key is present and throws if Post implements
                // neither interface. Otherwise the value is cast, and a stored null stays null.
                if (!Parcelable::class.java.isAssignableFrom(Post::class.java) && !Serializable::class.java.isAssignableFrom(Post::class.java)) {
                    throw UnsupportedOperationException(Post::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __post = bundle.get("post") as Post?
            } else {
                __post = null
            }
            return LiveFragmentArgs(__post)
        }
    }
}
