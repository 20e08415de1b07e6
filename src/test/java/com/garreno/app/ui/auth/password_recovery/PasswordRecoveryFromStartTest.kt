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

/** From the login gate, "Recuperar senha" by e-mail and document sends the request and shows the answer. */
@RunWith(AppTestRunner::class)
class PasswordRecoveryFromStartTest {

    @Test
    fun recoveryByPersonalDataShowsTheAnswer() {
        val root = sendRecovery("rita@example.com", "20120120120")
        waitFor { shownText(root, "Uma nova senha foi enviada para rita@example.com") }
        waitFor { shownText(root, RuntimeEnvironment.getApplication().getString(R.string.title_password_retrieve_success_confirm)) }
        // The stand-in set a new password: the old one no longer signs in.
        assertEquals(Resource.Status.ERROR, signIn("rita@example.com", "secret201").status)
    }

    @Test
    fun documentNotMatchingShowsTheServerMessage() {
        // The stand-in answers 202 with its message; the screen shows it as an error.
        val root = sendRecovery("rita@example.com", "00000000000")
        waitFor { shownText(root, "Os dados não conferem com o cadastro") }
    }

    /** From a signed-out start: the login screen's "Recuperar senha", then the personal-data form sent. */
    private fun sendRecovery(email: String, document: String): View {
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val root = Robolectric.buildActivity(MainActivity::class.java, start).setup().get().window.decorView
        // The configs don't ask for recovery by e-mail, so the link opens the personal-data form.
        waitFor { root.findViewById<View>(R.id.forgot_link)?.takeIf { it.isShown } }.performClick()
        waitFor { root.findViewById<TextView>(R.id.doc_input)?.takeIf { it.isShown } }.text = document
        root.findViewById<TextView>(R.id.email_input).text = email
        root.findViewById<View>(R.id.recovery_send_button).performClick()
        return root
    }
}
