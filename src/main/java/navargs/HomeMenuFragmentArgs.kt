/*
 * Reads the optional "menu" argument of the home menu screen out of a navigation Bundle.
 * fromBundle sets the class loader so the stored object can be rebuilt, checks that HomeMenuItem
 * is Parcelable or Serializable, and yields null when the key is absent.
 */
package navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.HomeMenuItem
import java.io.Serializable

data class HomeMenuFragmentArgs(
    val menu: HomeMenuItem? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeMenuFragmentArgs {
            bundle.setClassLoader(HomeMenuFragmentArgs::class.java.classLoader)
            val __menu: HomeMenuItem?
            if (bundle.containsKey("menu")) {
                if (!Parcelable::class.java.isAssignableFrom(HomeMenuItem::class.java) && !Serializable::class.java.isAssignableFrom(HomeMenuItem::class.java)) {
                    throw UnsupportedOperationException(HomeMenuItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stored under the key passes this nullable cast and also leaves menu null.
                __menu = bundle.get("menu") as HomeMenuItem?
            } else {
                __menu = null
            }
            return HomeMenuFragmentArgs(__menu)
        }
    }
}
