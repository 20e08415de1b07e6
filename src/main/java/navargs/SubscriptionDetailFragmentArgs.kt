/*
 * Reads the required "subscription" argument of the subscription detail screen from a navigation
 * Bundle. fromBundle accepts the value only when the key exists and holds a non-null Subscription.
 * A missing key or a null value throws IllegalArgumentException. A Subscription class that is
 * neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Subscription
import java.io.Serializable

data class SubscriptionDetailFragmentArgs(
    val subscription: Subscription
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionDetailFragmentArgs {
            // setClassLoader lets the Bundle rebuild the app's Subscription class when it
            // unparcels the stored value.
            bundle.setClassLoader(SubscriptionDetailFragmentArgs::class.java.classLoader)
            val __subscription: Subscription
            if (bundle.containsKey("subscription")) {
                if (!Parcelable::class.java.isAssignableFrom(Subscription::class.java) && !Serializable::class.java.isAssignableFrom(Subscription::class.java)) {
                    throw UnsupportedOperationException(Subscription::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __subscription = bundle.get("subscription") as Subscription?
                    ?: throw IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue")
            }
            return SubscriptionDetailFragmentArgs(__subscription)
        }
    }
}
