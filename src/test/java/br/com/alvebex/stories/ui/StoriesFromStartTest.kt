package br.com.alvebex.stories.ui

import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.openCommunityRow
import com.garreno.app.ui.main.community.startSignedIn
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import storage.TokenStorage

@RunWith(AppTestRunner::class)
class StoriesFromStartTest {

    /** Jobs 40-41: the feed's stories row shows the author's group; tapped, the viewer opens and marks the story seen. */
    @Test
    fun aTappedStoryOpensAndIsMarkedSeen() {
        val shell = startSignedIn("nina@example.com", "secret700")
        shell.openCommunityRow("Marcos Prado").performClick()
        waitFor { fragments(shell.requireActivity()).filterIsInstance<StoriesFragment>().firstOrNull()?.takeIf { it.isResumed } }

        val api = TestBackend.api(TokenStorage(RuntimeEnvironment.getApplication()))
        waitFor { runBlocking { api.getStories() }.body().orEmpty().firstOrNull { it.name == "Marcos Prado" && it.viewed == true } }
    }
}
