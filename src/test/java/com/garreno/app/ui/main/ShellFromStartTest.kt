package com.garreno.app.ui.main

import android.view.View
import android.view.ViewGroup
import backend.TestBackend
import br.com.alvebex.clips.ClipsFragment
import com.garreno.app.AppTestRunner
import com.garreno.app.R
import com.garreno.app.ui.fragments
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import storage.TokenStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** From the program's start: the clips tab is a tab like the others, so the bottom bar stays. */
@RunWith(AppTestRunner::class)
class ShellFromStartTest {

    @Test
    fun theClipsTabKeepsTheTabs() {
        // A returning user: the last session's configs, which turn the clips tab on, are stored.
        val storage = TokenStorage(RuntimeEnvironment.getApplication())
        storage.write(runBlocking { TestBackend.api(storage).getConfigs() }.body(), "configs")
        val activity = startSignedIn("ana@example.com", "secret1")
        val bar = waitFor { activity.findViewById<ViewGroup>(R.id.bottom_navigation_view) }
        waitFor<View> { bar.findViewById<View>(R.id.clipsFragment)?.takeIf { it.isShown } }.performClick()

        waitFor { fragments(activity).filterIsInstance<ClipsFragment>().firstOrNull()?.takeIf { it.isResumed } }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
