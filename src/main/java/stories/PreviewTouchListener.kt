/*
 * Each lift of a finger becomes one focus-and-metering request at the touched point, sent through
 * the fragment's camera control; while no camera is bound, nothing is sent.
 */
package stories

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import com.garreno.app.ui.stories.camera.StoriesCameraFragment

/** A tap on the camera preview focuses and meters the bound camera on that point. */
class PreviewTouchListener(private val fragment: StoriesCameraFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Down and move events are still consumed, so the gesture stays with this view until the
        // lift.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        val preview = v as? PreviewView ?: return false
        val point = preview.meteringPointFactory.createPoint(event.x, event.y)
        fragment.camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        return true
    }
}
