package com.garreno.app.ui.auth.password_recovery

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.api.Resource
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.shownText
import com.garreno.app.ui.signIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Job 14: from the login gate, "Recuperar senha" by e-mail and document sends the request and shows the answer. */
@RunWith(AppTestRunner::class)
class PasswordRecoveryFromStartTest {

    @Test
    fun recoveryByPersonalDataShowsTheAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        val root = activity.window.decorView

        // The configs don't ask for recovery by e-mail, so the link opens the personal-data form.
        waitFor { root.findViewById<View>(R.id.forgot_link)?.takeIf { it.isShown } }.performClick()
        waitFor { root.findViewById<TextView>(R.id.doc_input)?.takeIf { it.isShown } }.text = "20120120120"
        root.findViewById<TextView>(R.id.email_input).text = "rita@example.com"
        root.findViewById<View>(R.id.recovery_send_button).performClick()

        waitFor { shownText(root, "Uma nova senha foi enviada para rita@example.com") }
        waitFor { shownText(root, app.getString(R.string.title_password_retrieve_success_confirm)) }
        // The stand-in set a new password: the old one no longer signs in.
        assertEquals(Resource.Status.ERROR, signIn("rita@example.com", "secret201").status)
    }
}
