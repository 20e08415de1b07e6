/*
 * Builds ExpandedControlsActivity with Robolectric and checks that creating its options menu
 * returns true and puts a MediaRouteActionProvider on the media route item.
 */
package com.garreno.app.ui.cast.views

import android.app.Application
import com.garreno.app.R
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExpandedControlsActivityTest {

    @Test
    fun startsWithTheCastButtonInItsMenu() {
        val activity = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        // A bare MenuBuilder is passed straight to onCreateOptionsMenu, so the items it adds can
        // be inspected without a toolbar.
        val menu = MenuBuilder(activity)
        assertTrue(activity.onCreateOptionsMenu(menu))
        assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) is MediaRouteActionProvider)
    }
}
