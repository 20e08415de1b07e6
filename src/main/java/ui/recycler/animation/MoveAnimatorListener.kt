/*
 * Reports a move animation's start and end to ItemAnimatorImpl. On end it detaches itself from the
 * view's animator, drops the holder from moveAnimations and calls dispatchIfDone.
 */
package ui.recycler.animation

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class MoveAnimatorListener(
    val holder: ItemAnimatorImpl,
    val viewHolder: RecyclerView.ViewHolder,
    val fromX: Int,
    val view: View,
    val fromY: Int,
    val animation: ViewPropertyAnimator,
) : BaseAnimatorListener() {
    override fun onAnimationStart(animator: Animator) {
        holder.dispatchMoveStarting(viewHolder)
    }

    /**
     * fromX and fromY carry the move deltas, so a cancel resets only the axes that moved back to
     * 0.
     */
    override fun onAnimationCancel(animator: Animator) {
        if (fromX != 0) view.translationX = 0f
        if (fromY != 0) view.translationY = 0f
    }

    override fun onAnimationEnd(animator: Animator) {
        animation.setListener(null)
        holder.dispatchMoveFinished(viewHolder)
        holder.moveAnimations.remove(viewHolder)
        holder.dispatchIfDone()
    }
}
