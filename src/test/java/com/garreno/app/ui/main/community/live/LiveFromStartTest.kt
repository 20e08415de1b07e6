package com.garreno.app.ui.main.community.live

import android.view.View
import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LiveFromStartTest {

    /** Job 38: the LIVE post tapped in the feed opens its live, which lists the post's comments and sends one typed there. */
    @Test
    fun theLiveListsAndSendsComments() {
        val community = Community("nina@example.com", "secret700")
        community.tap("Ao vivo: luz natural")
        val live = waitFor { fragments(community.activity).filterIsInstance<LiveFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val comments = { views(live.binding.recyclerComments).filterIsInstance<TextView>().map { it.text.toString() } }
        waitFor { comments().takeIf { "Marcos Prado: Começamos em instantes" in it } }
        assertEquals("Ao vivo: luz natural", live.binding.liveDescription.text.toString())

        val send = live.binding.commentInput.findViewById<View>(R.id.ci_send_button)
        assertTrue(send.isShown && live.binding.commentInput.editText().isShown)
        live.binding.commentInput.editText().setText("Boa noite!")
        send.performClick()
        waitFor { comments().takeIf { "Nina Ramos: Boa noite!" in it } }

        val stored = runBlocking { community.api.getPostComments(700, 0, null) }.body().orEmpty()
        assertTrue(stored.any { it.comment == "Boa noite!" && it.appuser?.id == 700 })
    }
}
