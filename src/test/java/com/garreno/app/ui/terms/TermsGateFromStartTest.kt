/*
 * Starts the app signed in as a user who has not accepted the terms, expects the terms screen
 * before the main screen, and after the back tap checks that acceptance is recorded both in local
 * storage and on the server.
 */
package com.garreno.app.ui.terms

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** A user who hasn't accepted the configs' terms meets them first; accepting is kept here and at the server. */
@RunWith(AppTestRunner::class)
class TermsGateFromStartTest {

    @Test
    fun termsGateAndAcceptance() {
        val activity = startSignedIn("tiago@example.com", "secret202")
        val root = activity.window.decorView
        // The cast assumes that the activity's first fragment is the NavHostFragment; it throws if
        // it is not.
        val nav = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController
        // The destination is checked only after the terms text shows, so the navigation done at
        // startup has settled.
        waitFor { shownText(root, "Termos de uso do curso") }
        assertEquals(R.id.termsFragment, nav.currentDestination?.id)

        // In this flow the back tap is what leads to mainFragment with terms_accepted set, as the
        // next assertions check.
        root.findViewById<View>(R.id.back_image).performClick()
        waitFor { nav.currentDestination?.takeIf { it.id == R.id.mainFragment } }
        // Reads the cached user stored under "logged_user".
        assertEquals(true, TokenStorage(RuntimeEnvironment.getApplication()).read(User::class.java, "logged_user")?.terms_accepted)
        // A fresh sign-in returns the server's copy of the user, so true here means the server
        // stored the acceptance.
        assertEquals(true, signIn("tiago@example.com", "secret202").data?.terms_accepted)
    }
}
