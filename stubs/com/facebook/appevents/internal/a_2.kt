// Stand-in: the task that tells a video listener its first frame was rendered (media3's
// VideoRendererEventListener.onRenderedFirstFrame), posted on the dispatcher's handler.
package com.facebook.appevents.internal

import android.view.Surface
import video.VideoEventDispatcher

class a_2(private val dispatcher: VideoEventDispatcher, private val surface: Surface, private val renderTimeMs: Long) : Runnable {
    override fun run() {
        dispatcher.listener?.onRenderedFirstFrame(surface, renderTimeMs)
    }
}
