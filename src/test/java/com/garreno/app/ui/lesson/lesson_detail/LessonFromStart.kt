package com.garreno.app.ui.lesson.lesson_detail

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import backend.TestBackend
import com.garreno.app.R
import com.garreno.app.api.Api
import com.garreno.app.repository.AuthRepository
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.app.ui.fragments
import com.garreno.app.ui.views
import com.garreno.app.ui.waitFor
import com.garreno.persistence.model.RegisterRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.TokenStorage

/** Lessons of product 500 from the program's start, each test as a user of its own (the stand-in keeps progress per user). */
object LessonFromStart {
    /** Signs a new user up, as the app stores it; the API as that user. */
    fun signUp(): Api {
        val app = RuntimeEnvironment.getApplication()
        val storage = TokenStorage(app)
        val api = TestBackend.api(storage)
        TestBackend.await(AuthRepository(api, storage).register(RegisterRequest("Aluno", "aluno" + System.nanoTime() + "@example.com", "senha123", "1")))
        return api
    }

    /** Starts MainActivity on the link of [product] (500 by default) and taps the lesson [name]; its lesson screen once resumed. */
    fun open(name: String, product: Int = 500): Pair<MainActivity, LessonDetailFragment> {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/products/$product")).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        return activity to tap(activity, name)
    }

    /** Taps the lesson [name] in the product's list on screen; its lesson screen once resumed. */
    fun tap(activity: MainActivity, name: String): LessonDetailFragment {
        (waitFor { views(activity.window.decorView).firstOrNull { it.id == R.id.lesson_name && (it as TextView).text == name } }.parent as View).performClick()
        return waitFor { fragments(activity).filterIsInstance<LessonDetailFragment>().firstOrNull { it.isResumed && it.lesson.name == name } }
    }
}

/** The lesson screen's own video player, once it holds its connection to the media session. */
fun LessonDetailFragment.connectedPlayer(): ExoPlayerVideoFragment =
    waitFor { (childFragmentManager.findFragmentByTag("media_fragment") as? ExoPlayerVideoFragment)?.takeIf { it.player != null } }

/**
 * Lets the players' media controllers reach MediaService as Android would: Robolectric binds a
 * service only to a binder it was given. The service's session, to read what its player holds.
 */
fun bindMediaService(): MediaSession {
    val app = RuntimeEnvironment.getApplication()
    releaseMediaSessions()
    val service = Robolectric.buildService(MediaService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java),
        service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
    return service.onGetSession(MediaSession.ControllerInfo.createTestOnlyControllerInfo("test", 0, 0, 0, 0, false, Bundle.EMPTY))!!
}

/**
 * Releases the sessions of the media services tests started: Android would destroy an unbound service,
 * Robolectric keeps it, and its session's id stays taken in this JVM.
 */
fun releaseMediaSessions() {
    val sessions = MediaSession::class.java.getDeclaredField("SESSION_ID_TO_SESSION_MAP").apply { isAccessible = true }.get(null) as Map<*, *>
    sessions.values.toList().forEach { (it as MediaSession).release() }
}
