/*
 * Listens for navigation changes and sets the toolbar's navigation icon on each one. It shows the
 * toolbar by running ActionLambda index 0 through the fragment on the chosen destination, and
 * makes it invisible on every other destination.
 */
package app.main

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController as d_2
import androidx.navigation.NavDestination as h_2
import com.garreno.app.base.BaseFragment
import androidx.navigation.NavController.OnDestinationChangedListener as DestinationChangedListener

/**
 * Shows the toolbar when the new destination matches [destinationId], hides it otherwise.
 */
class ToolbarNavListener(
    private val drawable: Int?,
    private val toolbar: Toolbar,
    private val destinationId: Int?,
    private val fragment: BaseFragment
) : DestinationChangedListener {

    override fun onDestinationChanged(
        controller: d_2,
        destination: h_2,
        arguments: Bundle?
    ) {
        val id: Int
        // If setting the icon or reading the id throws, the method returns and leaves visibility
        // unchanged.
        try {
            if (this.drawable != null) {
                this.toolbar.setNavigationIcon(drawable)
            }
            id = destination.id
        } catch (e: Exception) {
            return
        }

        var z = false
        try {
            // A null destinationId throws here, and the empty catch below swallows it, so the
            // toolbar keeps its current state.
            z = id == destinationId!!

            if (z) {
                fragment.runSafely(ActionLambda(toolbar, 0))
            } else {
                // 4 is View.INVISIBLE, which hides the toolbar but keeps its layout space.
                this.toolbar.setVisibility(4)
            }
        } catch (e: Exception) {
        }
    }
}
