/*
 * Runs sign-up from a signed-out start. Each start builds a new MainActivity from the launcher
 * intent, and destination reads the current screen from the NavHostFragment. signUp fills the
 * form, grants the RegisterFragment's permissions, and feeds a gallery result, so the photo is
 * uploaded before the register button is pressed. A new e-mail must reach mainFragment, be stored
 * as the logged user, still reach mainFragment on a second start, and sign in with an image. A
 * used e-mail must show the refusal and store no user.
 */
package com.garreno.app.ui.auth.register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.tapText
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.User
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import storage.TokenStorage

/**
 * A signed-out start opens login; its register button leads to sign-up, whose photo goes up first and then the
 * form: a new e-mail is signed in past the auth screens (and stays so on the next start), a used one shows the refusal.
 */
@RunWith(AppTestRunner::class)
class RegisterFromStartTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new activity; the app's storage is kept between calls, so a second call
     * acts as the next start of the app.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().get()

    /**
     * The first fragment of the support manager is cast to NavHostFragment to read the current
     * destination id, which is null before any graph is set.
     */
    private fun destination(activity: MainActivity) = (activity.supportFragmentManager.fragments[0] as NavHostFragment).navController.currentDestination?.id

    /** From the login gate: the form filled, the terms ticked, a photo picked from the gallery, and the register button. */
    private fun signUp(email: String): MainActivity {
        val activity = start()
        val root = activity.window.decorView
        // The register button only counts once shown, so the login gate must be up before it is
        // tapped.
        waitFor { root.findViewById<View>(R.id.register_btn)?.takeIf { it.isShown } }.performClick()
        waitFor { root.findViewById<TextView>(R.id.name_input)?.takeIf { it.isShown } }.text = "Bia Nova"
        root.findViewById<TextView>(R.id.email_input).text = email
        root.findViewById<TextView>(R.id.password_input).text = "secret9"
        root.findViewById<CheckBox>(R.id.terms_check_box).isChecked = true
        // The permissions are taken from the RegisterFragment's own permissions array and granted
        // up front.
        shadowOf(activity).grantPermissions(*fragments(activity).filterIsInstance<RegisterFragment>().first().permissions)
        root.findViewById<View>(R.id.photo_text).performClick()
        // Tapping the photo opens a bottom sheet; the test waits for that sheet's view, then taps
        // its gallery entry.
        tapText(waitFor { fragments(activity).filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view }, activity.getString(R.string.gallery))
        // The picked file holds the bytes 0 to 63.
        val photo = File(app.cacheDir, "bia.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The intent the activity started for a result is answered with RESULT_OK and the file's
        // URI, as a gallery pick would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Registration is only sent after the uploaded message shows, since the photo goes up
        // first.
        waitFor { shownText(root, activity.getString(R.string.image_uploaded)) }
        root.findViewById<View>(R.id.register_button).performClick()
        return activity
    }

    @Test
    fun signsUpWithAPhotoAndStaysSignedIn() {
        val activity = signUp("bia@example.com")
        // takeIf gives null until the destination is mainFragment, so waitFor keeps running the
        // looper until then.
        waitFor { destination(activity).takeIf { it == R.id.mainFragment } }
        assertEquals("bia@example.com", TokenStorage(app).read(User::class.java, "logged_user")?.email)
        val again = start()
        // One round of the main looper, then the second start must already sit on mainFragment, as
        // the stored login is reused.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mainFragment, destination(again))
        // Signing in with the registered password must return a user that carries an image, tying
        // the uploaded photo to the new account.
        assertNotNull(signIn("bia@example.com", "secret9").data?.image)
    }

    @Test
    fun aUsedEmailShowsTheRefusal() {
        val activity = signUp("ana@example.com")
        waitFor { shownText(activity.window.decorView, "E-mail já cadastrado") }
        // The refused sign-up must not store a logged user.
        assertNull(TokenStorage(app).read(User::class.java, "logged_user"))
    }
}
