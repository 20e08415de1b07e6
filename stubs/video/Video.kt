// Stand-ins: the frame callbacks of a video renderer, its state, and where it reports events
// (media3's VideoRendererEventListener).
package video

import android.os.Handler
import android.view.Surface
import androidx.media3.exoplayer.video.VideoRendererEventListener

interface FrameListener {
    fun onFirstFrameRendered()
    fun onFrameDropped()
}

class VideoEventDispatcher(val handler: Handler?, val listener: VideoRendererEventListener?)

class VideoRenderer(val eventDispatcher: VideoEventDispatcher) {
    var surface: Surface? = null
    var firstFrameReported = false
    var droppedFrames = 0
    var consecutiveDroppedFrames = 0

    fun updateDroppedCounts(skipped: Int, dropped: Int) {
        droppedFrames += skipped + dropped
        consecutiveDroppedFrames += skipped + dropped
    }
}
