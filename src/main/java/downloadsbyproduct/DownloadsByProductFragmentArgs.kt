/*
 * Rebuilds the required product argument from a navigation Bundle, and throws rather than return
 * args without it.
 */
package downloadsbyproduct

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.DownloadsByProduct
import java.io.Serializable

data class DownloadsByProductFragmentArgs(
    val product: DownloadsByProduct
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadsByProductFragmentArgs {
            // Lets the Bundle unmarshal the product with the app's own classes.
            bundle.setClassLoader(DownloadsByProductFragmentArgs::class.java.classLoader)
            val __product: DownloadsByProduct
            if (bundle.containsKey("product")) {
                // Checks at run time that the product type can be stored in a Bundle at all;
                // otherwise it throws UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(DownloadsByProduct::class.java) && !Serializable::class.java.isAssignableFrom(DownloadsByProduct::class.java)) {
                    throw UnsupportedOperationException(DownloadsByProduct::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null throws IllegalArgumentException, as does a
                // missing key.
                __product = bundle.get("product") as DownloadsByProduct?
                    ?: throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return DownloadsByProductFragmentArgs(__product)
        }
    }
}
