package com.garreno.app.ui.auth.register

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.TokenStorage

/** Job 12: a signed-out start opens login; its register button leads to sign-up, which creates the user. */
@RunWith(AppTestRunner::class)
class RegisterFromStartTest {

    @Test
    fun signsUpFromTheLoginGate() {
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        val nav = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController
        assertEquals(R.id.authFragment, nav.currentDestination?.id)
        for (i in 0 until 300) {
            if (root.findViewById<View>(R.id.register_btn).isShown) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(root.findViewById<View>(R.id.register_btn).isShown)
        root.findViewById<View>(R.id.register_btn).performClick()
        ShadowLooper.idleMainLooper()

        root.findViewById<TextView>(R.id.name_input).text = "Bia Nova"
        root.findViewById<TextView>(R.id.email_input).text = "bia@example.com"
        root.findViewById<TextView>(R.id.password_input).text = "secret9"
        root.findViewById<CheckBox>(R.id.terms_check_box).isChecked = true
        root.findViewById<View>(R.id.register_button).performClick()
        val storage = TokenStorage(app)
        for (i in 0 until 500) {
            if (storage.read(User::class.java, "logged_user") != null) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals("bia@example.com", storage.read(User::class.java, "logged_user")?.email)
        val login = TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("bia@example.com", "secret9")))
        assertEquals(Resource.Status.SUCCESS, login.status)
    }
}
