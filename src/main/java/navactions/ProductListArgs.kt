package navactions

import android.os.Bundle
import androidx.navigation.NavDirections

/** An action from the profile menu that carries no arguments; the caller names the action id. */
data class ProductListArgs(override val actionId: Int) : NavDirections {

    override val arguments: Bundle
        get() = Bundle()
}
