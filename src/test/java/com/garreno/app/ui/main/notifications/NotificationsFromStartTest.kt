package com.garreno.app.ui.main.notifications

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.rowOf
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Job 20 from the program's start: the home's bell opens the user's inbox, and its live row opens that live. */
@RunWith(AppTestRunner::class)
class NotificationsFromStartTest {

    @Test
    fun theInboxListsTheUsersNotificationsAndALiveRowOpensTheLive() {
        val activity = startSignedIn("helena@example.com", "secret300")
        val root = activity.window.decorView
        waitFor<View> { root.findViewById<View>(R.id.home_notifications_button)?.takeIf { it.isShown } }.performClick()

        val inbox = waitFor { fragments(activity).filterIsInstance<NotificationsFragment>().firstOrNull()?.view }
        val titles = { views(inbox).filter { it.id == R.id.menu_title }.map { (it as TextView).text.toString() } }
        waitFor { titles().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Nova aula", "Estamos ao vivo"), titles())

        rowOf(inbox, "Estamos ao vivo").performClick()
        val live = waitFor { fragments(activity).filterIsInstance<LiveFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals(300, live.args.post?.id)
    }
}
