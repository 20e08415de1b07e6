/*
 * A composite capture control that inflates its own button and progress bar and switches them
 * between idle and recording visuals. setRecording(true) shrinks the capture button, shows the
 * progress bar and starts a 60-second linear animator. The animator's update listener pushes each
 * value into the bar while isHolding is true, and otherwise records one value in pendingValue.
 * setRecording(false) cancels the animator, hides the bar and restores the button's scale.
 * actionListener, isRecording, isHolding and pendingValue are public state that other classes read
 * and set.
 */
package com.garreno.app.ui.stories.camera

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import viewbinding.CaptureButtonBinding

class CaptureButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs, 0, 0) {

  companion object {
    const val DEFAULT_STATE = 0
  }

  /**
   * Inflated and attached to this layout during construction, so ibCapture and pbCapture exist
   * before the first setRecording call.
   */
  val binding: CaptureButtonBinding? =
      CaptureButtonBinding.inflate(LayoutInflater.from(context), this, true)

  enum class ActionState {
    START_RECORDING,
    STOP_RECORDING,
    TAKE_PICTURE
  }

  /**
   * Set only while the button is not held and only when still null, so it keeps the first animated
   * value seen after release until other code clears it.
   */
  var pendingValue: Float? = null

  var actionListener: ((ActionState) -> Unit)? = null
  @JvmField var isRecording = false
  /**
   * Read by the progress update listener on every animation frame to decide whether the bar
   * advances.
   */
  var isHolding = false

  val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Holds the current listener so it can be removed before a new one is added; otherwise each
   * setRecording(true) would stack another listener on the shared animator.
   */
  private var progressUpdateListener: ValueAnimator.AnimatorUpdateListener? = null

  // Action longer than what the progress bar fills acts as a trigger to stop the process.
  val progressAnimator: ValueAnimator by lazy {
    // With the 60_000 ms duration and the linear interpolator, one unit equals one millisecond, so
    // 15 s into recording the animated value is 15000.
    val min = 0
    val max = 60_000
    ValueAnimator.ofInt(min, max)
  }

  fun setRecording(value: Boolean) {
    isRecording = value
    with(binding!!) {
      when (value) {
        true -> {
          ibCapture.animate().scaleX(0.65f).scaleY(0.65f).setDuration(350L).start()
          // Stops any earlier run before the duration, interpolator and listener are reconfigured.
          progressAnimator.cancel()

          pbCapture.apply {
            progress = 0
            progressAnimator.setDuration(60_000L)
            val interpolator = LinearInterpolator()
            progressAnimator.interpolator = interpolator
            progressUpdateListener?.let { progressAnimator.removeUpdateListener(it) }
            val listener = ValueAnimator.AnimatorUpdateListener {
              pbCapture.apply {
                if (isHolding) {
                  // isHolding refers to whether the button is currently being held down.
                  setProgress(it.animatedValue as Int, true)
                } else {
                  // While not held, keep the value to resume from afterwards.
                  if (pendingValue == null) {
                    pendingValue = (it.animatedValue as Int).toFloat()
                  }
                }
              }
            }
            progressUpdateListener = listener
            progressAnimator.addUpdateListener(listener)
            // Animate the initial width scale up, along with opacity.
            pbCapture.scaleX = 0.5f
            pbCapture.scaleY = 0.5f
            pbCapture.alpha = 1f
            pbCapture.animate().scaleY(1f).scaleX(1f).setInterpolator(OvershootInterpolator())
                .setDuration(400L).start()
            // Started only after the listener is attached, so the first frame reaches it.
            progressAnimator.start()
          }
        }
        else -> {
          // Stops further updates; the listener stays attached until the next setRecording(true)
          // removes it.
          progressAnimator.cancel()
          // Alpha 0 hides the bar without changing its visibility, so the layout does not shift.
          pbCapture.alpha = 0f
          ibCapture.animate().scaleX(1f).scaleY(1f).setDuration(400L).start()
        }
      }
    }
  }
}
