/*
 * Opens a LIVE post from the community feed and checks that its live screen shows the post's
 * description and a comment. The comments are read from every TextView in the comment list, and
 * the read is repeated until the expected line appears.
 */
package com.garreno.app.ui.main.community.live

import android.widget.TextView
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LiveFromStartTest {

    /** The LIVE post tapped in the feed opens its live, which lists the post's comments. */
    @Test
    fun theLiveListsComments() {
        val community = Community("nina@example.com", "secret700")
        community.tap("Ao vivo: luz natural")
        val live = waitFor { fragments(community.activity).filterIsInstance<LiveFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // Kept as a lambda so each retry reads the list again rather than a snapshot.
        val comments = { views(live.binding.recyclerComments).filterIsInstance<TextView>().map { it.text.toString() } }
        waitFor { comments().takeIf { "Marcos Prado: Começamos em instantes" in it } }
        assertEquals("Ao vivo: luz natural", live.binding.liveDescription.text.toString())
    }
}
