/*
 * Reads the required "product" navigation argument out of a Bundle into a typed holder. fromBundle
 * throws unless the key is present and holds a non-null Product.
 */
package productdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Product
import java.io.Serializable

data class ProductDescriptionArgs(
    val product: Product
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDescriptionArgs {
            // The class loader is set before any read, so that the Bundle can unparcel a Product
            // made of this app's classes.
            bundle.setClassLoader(ProductDescriptionArgs::class.java.classLoader)
            val __product: Product
            if (bundle.containsKey("product")) {
                if (!Parcelable::class.java.isAssignableFrom(Product::class.java) && !Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __product = bundle.get("product") as Product?
                    ?: throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
            } else {
                // A Bundle without the key throws, because the argument has no default.
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            return ProductDescriptionArgs(__product)
        }
    }
}
