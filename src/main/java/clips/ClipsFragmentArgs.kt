/*
 * Rebuilds the clips screen's navigation arguments from a Bundle, using 0 and false for any key
 * that is absent.
 */
package clips

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClipsFragmentArgs(
    val initialPage: Int = 0,
    val hasInitialPage: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClipsFragmentArgs {
            bundle.setClassLoader(ClipsFragmentArgs::class.java.classLoader)
            // Each key is read only when present, so a bundle holding just initialPage keeps
            // hasInitialPage false.
            return ClipsFragmentArgs(
                initialPage = if (bundle.containsKey("initialPage")) bundle.getInt("initialPage") else 0,
                hasInitialPage = if (bundle.containsKey("hasInitialPage")) bundle.getBoolean("hasInitialPage") else false
            )
        }
    }
}
