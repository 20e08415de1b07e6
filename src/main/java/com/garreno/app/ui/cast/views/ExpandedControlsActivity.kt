/*
 * Shows the Cast expanded media controller with black system bars and a media route button in its
 * menu. onCreate applies the bar style before calling the base onCreate, then attaches an insets
 * listener to the window's root view, and onCreateOptionsMenu adds the menu and hands its route
 * item to the Cast framework.
 */
package com.garreno.app.ui.cast.views

import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.activity.SystemBarStyle
import androidx.core.view.ViewCompat
import com.garreno.app.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import compat.ContextColors
import insets.InsetsListener
import kotlin.jvm.internal.Ref
import systembars.SystemBarsSetup

class ExpandedControlsActivity : ExpandedControllerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The same black color is given for both the light and the dark case, so the bars stay
        // black under either theme.
        val barStyle = SystemBarStyle.auto(
            ContextColors.getColor(this, R.color.colorBlack),
            ContextColors.getColor(this, R.color.colorBlack)
        )
        // The style is applied only on Android Q and newer; older versions keep the bars they get
        // by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SystemBarsSetup.applyStyles(this, barStyle, barStyle)
        }
        super.onCreate(savedInstanceState)
        val mContentView = window.decorView.rootView

        // Handles window insets on the root view
        try {
            val insetsTypes = Ref.IntRef()
            // The two constants are OR-ed into one mask for the listener; any exception while
            // setting it up is swallowed, so the screen still opens without inset handling.
            insetsTypes.element = 0x9f or 0x12
            ViewCompat.setOnApplyWindowInsetsListener(mContentView, InsetsListener(insetsTypes, 0))
        } catch (_: Exception) {
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_controller, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
