package com.garreno.app.ui.app_disabled

import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.shownText
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Configs that switch the app off put its message over the app, and Back closes it. */
@RunWith(AppTestRunner::class)
class AppDisabledFromStartTest {

    @Test
    fun disabledConfigsShowTheMessage() {
        // The stand-in serves this account configs with app_disabled and a message.
        val activity = startSignedIn("dora@example.com", "secret206")
        val root = activity.window.decorView
        waitFor { shownText(root, "O aplicativo está em manutenção") }
        val nav = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController
        assertEquals(R.id.fragment_app_disabled, nav.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
