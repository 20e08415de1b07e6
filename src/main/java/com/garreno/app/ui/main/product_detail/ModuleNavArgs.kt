/*
 * Reads the product screen's arguments from a navigation Bundle into a ModuleNavArgs value.
 */
package com.garreno.app.ui.main.product_detail

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/** The product screen's arguments: the product, and a lesson of it to open at once (optional). */
data class ModuleNavArgs(val product: Product, val lesson: Lesson?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModuleNavArgs {
            // Set so the Parcelable Product and Lesson can be read back from the bundle.
            bundle.classLoader = ModuleNavArgs::class.java.classLoader
            // A missing product throws; a missing lesson just becomes null.
            val product = BundleCompat.getParcelable(bundle, "product", Product::class.java)
                ?: throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            return ModuleNavArgs(product, BundleCompat.getParcelable(bundle, "lesson", Lesson::class.java))
        }
    }
}
