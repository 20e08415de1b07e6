/*
 * Static helpers around the cast framework's session manager. They check for a connected session,
 * end the session, and open the expanded controls screen before running a follow-up action.
 */
package cast

import android.content.Context
import android.content.Intent
import com.garreno.app.ui.cast.views.ExpandedControlsActivity
import com.google.android.gms.cast.framework.CastContext

/** Cast session helpers. */
object CastHelper {

    @JvmStatic
    fun isConnected(castContext: CastContext): Boolean =
        castContext.sessionManager.currentCastSession?.isConnected == true

    @JvmStatic
    fun endSession(castContext: CastContext) {
        castContext.sessionManager.endCurrentSession(true)
    }

    /** Opens the expanded cast controls, then runs [onLaunched]. */
    @JvmStatic
    fun launchCast(context: Context, onLaunched: () -> Unit) {
        context.startActivity(
            Intent(context, ExpandedControlsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Runs as soon as startActivity returns, not once the controls screen is showing.
        onLaunched()
    }
}
