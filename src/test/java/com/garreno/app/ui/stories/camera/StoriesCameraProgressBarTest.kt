/*
 * Checks that the capture button's progress bar reports STOP_RECORDING to its listener when
 * progress reaches its maximum, through both the plain and the animated setter.
 */
package com.garreno.app.ui.stories.camera

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesCameraProgressBarTest {

    @Test
    fun reachingTheEndOfTheBarStopsRecording() {
        val button = CaptureButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val bar = button.binding!!.pbCapture
        val actions = mutableListOf<CaptureButton.ActionState>()
        bar.listener = { actions.add(it) }
        // One step short of max, so no action is expected from this call.
        bar.setProgress(bar.max - 1, true)
        bar.progress = bar.max
        bar.setProgress(bar.max, true)
        // Two actions arrive: one from the plain progress setter and one from the animated
        // setProgress, both at max, while the max-1 call adds none.
        assertEquals(List(2) { CaptureButton.ActionState.STOP_RECORDING }, actions)
    }
}
