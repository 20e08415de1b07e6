package splashnav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** From the splash screen to the main shell, with the clip the shell should open (if any). */
data class SplashDirection(val clipId: String?) : NavDirections {
    override val actionId: Int
        get() = R.id.action_splashFragment_to_mainFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("clipId", clipId) }
}
