package br.com.alvebex.stories.ui

import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StoriesFromStartTest {

    /** Jobs 40-41: the feed's stories row shows the author's group; tapped, the viewer opens and marks the story seen; back leaves it. */
    @Test
    fun aTappedStoryOpensAndIsMarkedSeen() {
        val community = Community("nina@example.com", "secret700")
        community.tap("Marcos Prado")
        waitFor { fragments(community.activity).filterIsInstance<StoriesFragment>().firstOrNull()?.takeIf { it.isResumed } }

        waitFor { runBlocking { community.api.getStories() }.body().orEmpty().firstOrNull { it.name == "Marcos Prado" && it.viewed == true } }
        community.activity.onBackPressedDispatcher.onBackPressed()
        waitFor { fragments(community.activity).none { it is StoriesFragment }.takeIf { it } }
    }
}
