package com.garreno.app.ui.auth.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.User
import kotlinx.coroutines.runBlocking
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
        // Back in the shell, which opens its posts tab for the signed-in user, loaded from the stand-in: its newest
        // post shows (other tests add posts, so the newest is asked of the stand-in once the user is signed in).
        val storage = TokenStorage(app)
        var newest: String? = null
        for (i in 0 until 500) {
            if (newest == null && !storage.read(String::class.java, "auth").isNullOrBlank())
                newest = runBlocking { TestBackend.api(storage).getPosts(0, null) }.body()!!.first { !it.desc.isNullOrBlank() }.desc
            if (newest != null && newest in texts(root)) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals(R.id.mainFragment, nav.currentDestination?.id)
        assertEquals("ana@example.com", storage.read(User::class.java, "logged_user")?.email)
        assertFalse(storage.read(String::class.java, "auth").isNullOrBlank())
        assertTrue(texts(root).contains(newest))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
