/*
 * Drives the app under Robolectric to check that a lesson marked as a favorite through the API
 * shows up in the profile tab's list. The test signs in through the test backend and adds the
 * favorite before MainActivity starts, so the screen's first load already includes it. It then
 * moves through the UI by clicks. Each lookup sits in waitFor with a block that gives null until
 * its target exists, so every step waits for the view or fragment that the previous click brings
 * up.
 */
package com.garreno.app.ui.main.favorites

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** The favorites list from the program's start: a lesson made a favorite shows under the profile tab's "Minha lista". */
@RunWith(AppTestRunner::class)
class FavoritesFromStartTest {

    @Test
    fun myListShowsTheFavoriteLesson() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        val api = TestBackend.api(storage)
        // The login uses the same TokenStorage the API was built with and is awaited, so the
        // session is stored before the favorite call and before the activity is launched.
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("bruno@example.com", "secret2")))
        // runBlocking makes the favorite exist on the backend before any screen asks for the list.
        runBlocking { api.addFavorite("7") }
        // An explicit ACTION_MAIN intent naming MainActivity starts the activity the way a
        // launcher would.
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // setup() takes the activity through create, start and resume, so its window and views
        // exist before the lookups.
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        val root = activity.window.decorView

        // The menu item id is searched only inside the bottom navigation view, and the safe call
        // keeps returning null until that view is inflated.
        waitFor<View> { root.findViewById<ViewGroup>(R.id.bottom_navigation_view)?.findViewById(R.id.libraryFragment) }.performClick()
        (waitFor { views(root).firstOrNull { it is TextView && it.text == "Minha lista" } }.parent as View).performClick()
        // The fragment's own view becomes the search root, so a matching text elsewhere in the
        // window cannot satisfy the next check.
        val favorites = waitFor { fragments(activity).filterIsInstance<FavoritesFragment>().firstOrNull()?.view }
        // There is no assertion here: the test passes once the lesson title is found inside the
        // favorites view.
        waitFor { views(favorites).firstOrNull { it is TextView && it.text == "Introdução" } }
    }
}
