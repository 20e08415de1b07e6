/*
 * Reports the start and end of an add animation (group 0) or a remove animation (any other group)
 * to ItemAnimatorImpl. It clears the item view's image load through ImageLoader on cancel and
 * again on end. At the end the holder leaves addAnimations or removeAnimations before
 * dispatchIfDone is called.
 */
package ui.recycler.animation

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader

class ItemAnimatorListener(
    val holder: ItemAnimatorImpl,
    val item: RecyclerView.ViewHolder,
    val group: Int,
) : BaseAnimatorListener() {
    override fun onAnimationStart(animator: Animator) {
        when(group){
            0 -> { // Addition
                holder.dispatchAddStarting(item)
            }
            else -> { // Removal
                holder.dispatchRemoveStarting(item)
            }
        }
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation still reaches
     * the finish dispatch and the list removal below.
     */
    override fun onAnimationCancel(animator: Animator) {
        when(group){
            0 -> { // addition
                ImageLoader.clearView(item.itemView)
            }
            else -> { // removal
                ImageLoader.clearView(item.itemView)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when(group){
            0 -> { // addition
                ImageLoader.clearView(item.itemView)
                holder.dispatchAddFinished(item)
                holder.addAnimations.remove(item)
                holder.dispatchIfDone()
            }
            else -> { // removal
                ImageLoader.clearView(item.itemView)
                holder.dispatchRemoveFinished(item)
                holder.removeAnimations.remove(item)
                holder.dispatchIfDone()
            }
        }
    }
}
