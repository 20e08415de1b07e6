package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import com.garreno.app.R
import com.garreno.persistence.model.Product

/** Opens the product screen for product; extras carry the shared-element transition, if any. */
class ProductTransitionAction(val product: Product, val extras: Navigator.Extras?) : NavDirections {
    override val actionId: Int get() = R.id.action_search_to_product
    override val arguments: Bundle get() = bundleOf("product" to product)
}
