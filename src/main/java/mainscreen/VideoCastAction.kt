package mainscreen

import cast.CastHelper
import com.garreno.app.ui.main.MainFragment

/** After a video was sent to the cast device, opens the cast controls. */
class VideoCastAction(private val fragment: MainFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) CastHelper.launchCast(fragment.requireContext()) {}
    }
}
