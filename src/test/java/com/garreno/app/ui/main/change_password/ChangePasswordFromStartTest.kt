/*
 * Takes the change-password form through three saves: an empty form, a confirmation that differs
 * from the new password, and then a matching confirmation. After the mismatch, the old password
 * must still sign in. The final change is proven by signing in at the server with the new
 * password. The same screen's fields are reused throughout, so only the confirmation changes
 * before the last save.
 */
package com.garreno.app.ui.main.change_password

import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.ui.fragments
import com.garreno.app.ui.openProfileTab
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** From the profile's menu, an empty form and two different new passwords are refused; matching ones change it at the server. */
@RunWith(AppTestRunner::class)
class ChangePasswordFromStartTest {

    @Test
    fun refusesEmptyAndMismatchThenChanges() {
        val activity = startSignedIn("sara@example.com", "secret205")
        val root = activity.window.decorView
        openProfileTab(root)
        // Waiting for the user's name ensures the profile has loaded before its menu item is
        // clicked.
        waitFor { shownText(root, "Sara Senha") }
        shadowOf(activity).clickMenuItem(R.id.changePasswordFragment)
        val screen = waitFor { fragments(activity).filterIsInstance<ChangePasswordFragment>().firstOrNull()?.view }

        // An empty form is refused at the new password's field.
        screen.findViewById<TextView>(R.id.save_button).performClick()
        // The error is read right after the click with no wait, so the empty-form check must set
        // it on the new-password layout during the click itself.
        assertEquals(activity.getString(R.string.please_enter_any_password), screen.findViewById<TextInputLayout>(R.id.new_password_layout).error)

        screen.findViewById<TextView>(R.id.password_input).text = "secret205"
        screen.findViewById<TextView>(R.id.new_password_input).text = "nova205"
        // The confirmation differs from the new password, so this save must be refused.
        screen.findViewById<TextView>(R.id.confirm_password_input).text = "outra205"
        screen.findViewById<TextView>(R.id.save_button).performClick()
        waitFor { shownText(root, activity.getString(R.string.new_password_and_confirm_password_should_be_same)) }
        // The old password still signs in, which shows the mismatched form never changed it at the
        // server.
        assertEquals(Resource.Status.SUCCESS, signIn("sara@example.com", "secret205").status)

        // Only the confirmation changes; the current and new password fields keep their text from
        // the step before.
        screen.findViewById<TextView>(R.id.confirm_password_input).text = "nova205"
        screen.findViewById<TextView>(R.id.save_button).performClick()
        // The sign-in with the new password is retried until it succeeds, because the change
        // reaches the server after the click returns.
        waitFor { signIn("sara@example.com", "nova205").takeIf { it.status == Resource.Status.SUCCESS } }
    }
}
