/*
 * Rebuilds the bottom sheet dialog's navigation arguments from a Bundle, holding one required
 * BottomSheetDialogRequest. fromBundle checks that the key is present, that the request type can
 * be stored in a Bundle, and that the stored value is not null. Each failure throws its own
 * exception.
 */
package app.ui.bottomsheet

import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.BottomSheetDialogRequest
import androidx.navigation.NavArgs as NavigationArguments
import java.io.Serializable

public data class BottomSheetDialogFragmentArgs(
    public val request: BottomSheetDialogRequest
) : NavigationArguments {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): BottomSheetDialogFragmentArgs {
            // The class loader is set first so that bundle.get can unpack the request using this
            // app's classes.
            bundle.setClassLoader(BottomSheetDialogFragmentArgs::class.java.classLoader)
            val __request : BottomSheetDialogRequest?
            if (bundle.containsKey("request")) {
                // This test is on the class, not on the stored value, so it gives the same result
                // for every bundle.
                if (Parcelable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
                    __request = bundle.get("request") as BottomSheetDialogRequest?
                    if (__request == null) {
                        throw IllegalArgumentException("Argument \"request\" is marked as non-null but was " +
                                "passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BottomSheetDialogRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
            return BottomSheetDialogFragmentArgs(__request)
        }
    }
}
