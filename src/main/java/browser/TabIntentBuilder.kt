package browser

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle

/** What a Custom Tab is opened with: its VIEW [intent], toolbar colours and start animation. */
class TabIntentBuilder {
    val intent = Intent(Intent.ACTION_VIEW)
    var colorBundle: Bundle? = null
    var colorsConfigured = false
    var startAnimations: ActivityOptions? = null
}
