package systembars

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/** Draws the activity edge to edge with the given status and navigation bar styles. */
object SystemBarsSetup {
    @JvmStatic
    fun applyStyles(activity: ComponentActivity, statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) =
        activity.enableEdgeToEdge(statusBarStyle, navigationBarStyle)
}
