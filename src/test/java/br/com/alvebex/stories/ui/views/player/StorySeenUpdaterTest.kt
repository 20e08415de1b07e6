/*
 * Checks that sendSeenStory, given a logged-in StoriesViewModel, records the story id in the seen
 * state and broadcasts it locally. A receiver for "STORY_HAS_BEEN_UPDATED" is registered first and
 * collects the BR_STORIES_ID extra of each broadcast. Idling the main looper runs the work posted
 * by the call before the two lists are compared.
 */
package br.com.alvebex.stories.ui.views.player

import com.garreno.app.AppTestRunner
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.TestBackend
import br.com.alvebex.stories.repository.StoriesRepository
import br.com.alvebex.stories.viewmodel.StoriesViewModel
import com.garreno.app.repository.AuthRepository
import com.garreno.persistence.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.TokenStorage

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class StorySeenUpdaterTest {

    @Test
    fun seenStoryIsSentRecordedAndBroadcast() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(context)
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).login(LoginRequest("ana@example.com", "secret1")))
        val broadcast = mutableListOf<Int>()
        // Registered before the call so that no broadcast is sent before anyone listens.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // Records -1 when a broadcast lacks the id extra, which would fail the check
                // below.
                broadcast += intent.getIntExtra("BR_STORIES_ID", -1)
            }
        }, IntentFilter("STORY_HAS_BEEN_UPDATED"))
        // Starts as an empty list. After the call it should hold exactly the one seen id.
        val seen = mutableStateOf(mutableListOf<Int>())

        sendSeenStory(StoriesViewModel(StoriesRepository(api)), 1, context, seen)
        // LocalBroadcastManager delivers to receivers through the main looper, so the broadcast
        // arrives only after this idle.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1), seen.value)
        assertEquals(listOf(1), broadcast)
    }
}
