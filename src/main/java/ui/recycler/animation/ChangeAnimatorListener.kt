/*
 * Reports the start and end of one half of a change animation to ItemAnimatorImpl. Group 0 handles
 * the outgoing old holder and any other value handles the incoming new holder; the dispatch calls
 * get true for the old holder and false for the new one. When the animation ends, the listener
 * detaches itself, resets the view and drops the holder from changeAnimations.
 */
package ui.recycler.animation

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator

class ChangeAnimatorListener(
    val holder: ItemAnimatorImpl,
    val info: ChangeInfo,
    val animation: ViewPropertyAnimator,
    val view: View,
    val group: Int,
) : BaseAnimatorListener() {
    override fun onAnimationStart(animator: Animator) {
        when(group) {
            0 -> { // old
                holder.dispatchChangeStarting(info.oldHolder, true)
            }
            else -> { // new
                holder.dispatchChangeStarting(info.newHolder, false)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when(group) {
            0 -> { // old
                // The view's ViewPropertyAnimator is shared, so detaching from it keeps this
                // listener from firing for later animations of the same view.
                animation.setListener(null)
                view.alpha = 1F
                view.translationX = 0f
                view.translationY = 0f
                holder.dispatchChangeFinished(info.oldHolder, true)
                info.oldHolder?.let {
                    holder.changeAnimations.remove(it)
                }
                holder.dispatchIfDone()
            }
            else -> { // new
                animation.setListener(null)
                view.alpha = 1F
                view.translationX = 0f
                view.translationY = 0f
                holder.dispatchChangeFinished(info.newHolder, false)
                info.newHolder?.let {
                    holder.changeAnimations.remove(it)
                }
                holder.dispatchIfDone()
            }
        }
    }
}
