package com.garreno.app.ui.auth.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.TokenStorage

/** Jobs 9-11, 16: a signed-out start meets the shell's login gate; signing in there returns to the shell. */
@RunWith(AppTestRunner::class)
class LoginFromStartTest {

    @Test
    fun signsInAtTheStartGateAndReturnsToTheShell() {
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().get()
        ShadowLooper.idleMainLooper()
        val nav = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController
        assertEquals(R.id.authFragment, nav.currentDestination?.id)

        val root = activity.window.decorView
        root.findViewById<TextView>(R.id.first_input).text = "ana@example.com"
        root.findViewById<TextView>(R.id.second_input).text = "secret1"
        root.findViewById<View>(R.id.login_button).performClick()
        for (i in 0 until 500) {
            if ("Bem-vindos à comunidade!" in texts(root)) break
            // The oldest post is the feed's last row: the user scrolls down to it.
            root.findViewById<RecyclerView>(R.id.recycler_view)?.let { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // Back in the shell, which opens its posts tab for the signed-in user, loaded from the stand-in.
        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        val storage = TokenStorage(app)
        assertEquals("ana@example.com", storage.read(User::class.java, "logged_user")?.email)
        assertFalse(storage.read(String::class.java, "auth").isNullOrBlank())
        assertTrue(texts(root).contains("Bem-vindos à comunidade!"))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
