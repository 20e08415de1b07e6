/*
 * Pushes the current value of a ValueAnimator into one of five kinds of target on every frame,
 * casting the untyped target according to an integer code. The caller must pair each code with a
 * matching target and with an animator that produces Int values for codes 0 and 1 and Float values
 * for codes 2 and 3. A mismatch raises a ClassCastException on the first update. The Lottie branch
 * never reads the animated value at all.
 */
package callbacks

import android.animation.ValueAnimator
import androidx.media3.ui.DefaultTimeBar
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.stories.camera.CaptureButton
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import lottie.E0
import lottie.F0
import lottie.LottieDefaults
import lottie.Y
import lottie.a
import lottie.b
import lottie.q

/**
 * AnimatorUpdateListener shared by several targets; [type] selects how [target] is updated.
 */
class AnimatorUpdateHandler(
    private val target: Any,
    private val type: Int  // 0=lesson progress, 1=capture progress, 2=time bar, 3=back animation container, other=lottie
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (type) {
            0 -> { // Lesson loading progress
                (target as LessonDetailFragment).binding.loadingOverlay.progressBar.progress = valueAnimator.animatedValue as Int
            }
            1 -> { // CaptureButton camera progress
                (target as CaptureButton).binding!!.progressBar.setProgress(valueAnimator.animatedValue as Int, true)
            }
            2 -> { // DefaultTimeBar
                (target as DefaultTimeBar).F0 = valueAnimator.animatedValue as Float
                // The new F0 value is written before invalidate, so the redraw uses this frame's
                // value.
                target.invalidate(target.a)
            }
            3 -> { // Back animation of the container
                (target as ClippableRoundedCornerLayout).updateCornerRadius(valueAnimator.animatedValue as Float)
            }
            else -> { // Lottie animation
                (target as LottieDrawable).let { drawable ->
                    val asyncUpdates = drawable.E0
                    // When the drawable holds no setting of its own, the library-wide default
                    // decides. With async updates enabled, the drawable only invalidates itself.
                    // Otherwise Y, if it is non-null, is called through q with the result of
                    // b.a().
                    if ((asyncUpdates ?: LottieDefaults.asyncUpdates) === AsyncUpdates.ENABLED) {
                        drawable.invalidateSelf()
                    } else {
                        val lottieDrawable = drawable.Y
                        if (lottieDrawable != null) {
                            val progressAnimator = drawable.b
                            lottieDrawable.q(progressAnimator.a())
                        }
                    }
                }
            }
        }
    }
}
