package stories

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.garreno.app.ui.stories.camera.CaptureButton

/**
 * Touches on the capture button: a hold past [HOLD_MS] starts a video (the button grows its
 * progress ring), releasing stops it; a short tap takes a picture. [onAction] gets each action.
 */
class CaptureTouchListener(
    private val button: CaptureButton,
    private val onAction: (CaptureButton.ActionState) -> Unit
) : View.OnTouchListener {

    private val startRecording = Runnable {
        if (button.isHolding && !button.isRecording) {
            button.setRecording(true)
            button.actionListener?.invoke(CaptureButton.ActionState.START_RECORDING)
            onAction(CaptureButton.ActionState.START_RECORDING)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                button.isHolding = true
                button.mainHandler.postDelayed(startRecording, HOLD_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                button.isHolding = false
                button.mainHandler.removeCallbacks(startRecording)
                if (button.isRecording) {
                    onAction(CaptureButton.ActionState.STOP_RECORDING)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    onAction(CaptureButton.ActionState.TAKE_PICTURE)
                }
            }
        }
        return true
    }

    companion object {
        const val HOLD_MS = 400L
    }
}
