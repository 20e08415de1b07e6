/*
 * Creates posts from the community tab the way a user does, then checks them both on screen and
 * through the api. The text test picks a tag and reads that tag's posts back. The video test
 * answers the picker through the activity result, waits for the unique work to finish, and fetches
 * the stored bytes from the storage endpoint. Both tests click the create item only once the
 * options menu shows it.
 */
package com.garreno.app.ui.main.community.create_post

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.TestBackend
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.main.community.Community
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppTestRunner::class)
class CreatePostFromStartTest {

    /**
     * Fills the first EditText in the window and taps Salvar; both tests end their form this way.
     */
    private fun Community.writeAndSend(text: String) {
        waitFor { views(root).filterIsInstance<EditText>().firstOrNull() }.setText(text)
        tap("Salvar")
    }

    /** The community menu's create item, "Texto", a tag picked, a text and "Salvar": the feed shows the new post, which the stand-in holds under that tag. */
    @Test
    fun aTextPostAppearsInTheFeed() {
        val community = Community("paula@example.com", "secret600")
        // The options menu is built after the activity starts, so at first the item can be missing
        // or hidden.
        waitFor { shadowOf(community.activity).optionsMenu?.findItem(R.id.action_create_post)?.takeIf { it.isVisible } }
        shadowOf(community.activity).clickMenuItem(R.id.action_create_post)
        community.tap("Texto")
        community.tap("dicas610")
        community.writeAndSend("Primeira publicação da Paula")
        community.waitShown("Primeira publicação da Paula")
        // The tag id passed, 610, matches the tag picked as dicas610; page 0 of its posts must
        // hold the new text.
        assertTrue(runBlocking { community.api.getPosts(0, 610) }.body()!!.any { it.desc == "Primeira publicação da Paula" })
    }

    /** "Vídeo", a picked video and a text: the upload worker puts the video to storage and the stand-in gets the VIDEO post. */
    @Test
    fun aVideoPostGoesThroughItsWorker() {
        // Points storage.endpoint at TestBackend's storage path before anything starts the upload.
        System.setProperty("storage.endpoint", TestBackend.url + "storage")
        val app = RuntimeEnvironment.getApplication()
        // WorkManager must be initialized before the post's work is enqueued; this is skipped when
        // the sandbox already has it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val community = Community("paula@example.com", "secret600")
        waitFor { shadowOf(community.activity).optionsMenu?.findItem(R.id.action_create_post)?.takeIf { it.isVisible } }
        shadowOf(community.activity).clickMenuItem(R.id.action_create_post)
        community.tap("Vídeo")
        // Tapping Vídeo started a picker for a result; its intent is needed to deliver the picked
        // file back.
        val picker = shadowOf(community.activity).nextStartedActivityForResult
        // Writes 256 bytes, 0 to 255 as bytes, so the final size check has a known count.
        val video = File(app.cacheDir, "aula.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        shadowOf(community.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        community.writeAndSend("Vídeo da Paula")
        community.waitShown("Voltar para a comunidade")

        // Waits until the single run of the unique work create_post_worker has finished in any
        // state, so the next line can assert that it succeeded.
        val work = waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("create_post_worker").get().singleOrNull()?.takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        // Exactly one post on page 0 must carry the text; single fails on none and on duplicates.
        val post = runBlocking { community.api.getPosts(0, null) }.body()!!.single { it.desc == "Vídeo da Paula" }
        assertEquals("VIDEO", post.type)
        // The post's video_id names the stored object; fetching it must return all 256 bytes
        // written.
        val stored = OkHttpClient().newCall(Request.Builder().url(TestBackend.url + "storage/" + post.video_id).build()).execute()
        assertEquals(256, stored.body!!.bytes().size)
    }
}
