package com.garreno.app.ui.main.notifications

import com.garreno.app.ui.waitFor
import com.garreno.app.ui.fragments
import com.garreno.app.ui.views
import android.content.Intent
import android.widget.TextView
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

/** Job 20 from the program's start: signed in, the shell's inbox lists the user's notifications from the backend. */
@RunWith(AppTestRunner::class)
class NotificationsFromStartTest {

    @Test
    fun theInboxListsTheUsersNotifications() {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        TestBackend.await(AuthRepository(TestBackend.api(storage), storage).login(LoginRequest("ana@example.com", "secret1")))
        val start = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()

        // Nothing in the app's code leads here yet; the shell's nav controller opens the destination.
        val shell = waitFor { fragments(activity).filterIsInstance<MainFragment>().firstOrNull()?.takeIf { it.isResumed } }
        shell.mainNavController.navigate(R.id.notificationsFragment)
        val inbox = waitFor { fragments(activity).filterIsInstance<NotificationsFragment>().firstOrNull()?.view }

        val titles = { views(inbox).filter { it.id == R.id.menu_title }.map { (it as TextView).text.toString() } }
        waitFor { titles().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Nova aula", "Seu comentário recebeu uma resposta"), titles())
    }
}
