package com.garreno.app.ui.main.notifications

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.rowOf
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** From the program's start: the home's bell opens the user's inbox, and its live row opens that live. */
@RunWith(AppTestRunner::class)
class NotificationsFromStartTest {

    /** The user signed in from the start, the home's bell tapped: the activity and the inbox's view. */
    private fun openInbox(email: String, password: String): Pair<MainActivity, View> {
        val activity = startSignedIn(email, password)
        val root = activity.window.decorView
        waitFor<View> { root.findViewById<View>(R.id.home_notifications_button)?.takeIf { it.isShown } }.performClick()
        return activity to waitFor { fragments(activity).filterIsInstance<NotificationsFragment>().firstOrNull()?.view }
    }

    @Test
    fun theInboxListsTheUsersNotificationsAndALiveRowOpensTheLive() {
        val (activity, inbox) = openInbox("helena@example.com", "secret300")
        val titles = { views(inbox).filter { it.id == R.id.menu_title }.map { (it as TextView).text.toString() } }
        waitFor { titles().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Nova aula", "Estamos ao vivo"), titles())

        rowOf(inbox, "Estamos ao vivo").performClick()
        val live = waitFor { fragments(activity).filterIsInstance<LiveFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals(300, live.args.post?.id)
    }

    /** A live row whose link ends in a name, not a number, opens nothing: the inbox stays. */
    @Test
    fun aLiveRowWithoutANumberKeepsTheInbox() {
        val (activity, inbox) = openInbox("bruno@example.com", "secret2")
        rowOf(inbox, "A live terminou").performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(fragments(activity).filterIsInstance<NotificationsFragment>().single().isResumed)
        assertTrue(fragments(activity).none { it is LiveFragment })
    }
}
