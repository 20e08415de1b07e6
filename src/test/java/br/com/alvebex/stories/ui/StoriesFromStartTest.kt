/*
 * Runs the story flows from a full app start. The first test taps a story in the community feed,
 * waits for StoriesFragment, polls the server until that story is marked seen, then goes back. The
 * second test sends a story push intent to MainActivity, both at launch and again through
 * newIntent once the community tab is showing. It reads the group that the viewer opens from the
 * fragment's arguments.
 */
package br.com.alvebex.stories.ui

import android.content.Intent
import androidx.core.os.BundleCompat
import com.garreno.app.AppTestRunner
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.signIn
import com.garreno.app.ui.stories.model.Stories
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class StoriesFromStartTest {

    /** Jobs 40-41: the feed's stories row shows the author's group; tapped, the viewer opens and marks the story seen; back leaves it. */
    @Test
    fun aTappedStoryOpensAndIsMarkedSeen() {
        val community = Community("nina@example.com", "secret700")
        community.tap("Marcos Prado")
        // The viewer counts as open only once its fragment is resumed, not merely added.
        waitFor { fragments(community.activity).filterIsInstance<StoriesFragment>().firstOrNull()?.takeIf { it.isResumed } }

        // The seen mark reaches the server asynchronously, so the stories list is fetched again
        // until that group reports viewed.
        waitFor { runBlocking { community.api.getStories() }.body().orEmpty().firstOrNull { it.name == "Marcos Prado" && it.viewed == true } }
        community.activity.onBackPressedDispatcher.onBackPressed()
        // takeIf { it } turns false into null, which keeps waitFor polling until no
        // StoriesFragment is left.
        waitFor { fragments(community.activity).none { it is StoriesFragment }.takeIf { it } }
    }

    /** A story push opens the viewer on that story's group: at the start (the home tab), and again on the community tab. */
    @Test
    fun aStoryPushOpensItsGroupFromAnyTab() {
        signIn("nina@example.com", "secret700")
        // Push extras: screen "story" picks the viewer, and id "701" picks the story whose group
        // should open.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("screen", "story").putExtra("id", "701")
        val app = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        // The fragment gets the whole group array plus a start index. The shown group is
        // storiesGroup[startGroupPosition].
        fun shownGroup() = waitFor { fragments(app.get()).filterIsInstance<StoriesFragment>().firstOrNull()?.takeIf { it.isResumed } }.requireArguments().let {
            BundleCompat.getParcelableArray(it, "storiesGroup", Stories::class.java)!![it.getInt("startGroupPosition")] as Stories
        }
        assertEquals("Bia Lopes", shownGroup().name)

        app.get().onBackPressedDispatcher.onBackPressed()
        // Back has to land on the community tab before the second push, so that the second path
        // starts from that tab.
        waitFor { fragments(app.get()).filterIsInstance<CommunityFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // newIntent hands the same push to the running activity instead of starting a new one.
        app.newIntent(push)
        assertEquals("Bia Lopes", shownGroup().name)
    }
}
