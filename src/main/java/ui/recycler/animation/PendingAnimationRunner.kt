/*
 * Runs one queued batch of item-animator work, chosen by group: 0 takes MoveInfo entries, 1 takes
 * ChangeInfo entries and any other value takes view holders to add. A batch is animated only while
 * it is still in the matching pending list of ItemAnimatorImpl, and it is emptied afterwards. Each
 * started holder goes into the matching running set. The listener attached to its animation later
 * takes it out and calls dispatchIfDone.
 */
package ui.recycler.animation

import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView

class PendingAnimationRunner(
    val itemAnimator: ItemAnimatorImpl,
    val data: ArrayList<*>,
    val group: Int,
) : Runnable {

    override fun run() {
        when(group) {
            0 -> { // pendingMoves
                // remove returns false once the batch is no longer in pendingMoves, so a batch
                // taken out elsewhere, or run a second time, animates nothing; the other two
                // groups use the same check.
                if (itemAnimator.pendingMoves.remove(data)) {
                    // Unchecked cast, so group 0 must be paired with a list of MoveInfo; any other
                    // element type throws ClassCastException when it is read.
                    data as ArrayList<MoveInfo>
                    data.forEach { info ->
                        val moveHolder = info.holder
                        val moveView = moveHolder.itemView
                        // Each delta is target minus start: fromX 40 and toX 100 give 60. These
                        // deltas are passed as the listener's fromX and fromY.
                        val deltaX = info.toX - info.fromX
                        val deltaY = info.toY - info.fromY

                        // An axis with a zero delta gets no translation target and keeps its
                        // current translation.
                        if (deltaX != 0) {
                            moveView.animate().translationX(0f)
                        }
                        if (deltaY != 0) {
                            moveView.animate().translationY(0f)
                        }

                        itemAnimator.moveAnimations.add(moveHolder)

                        // animate() returns the view's single ViewPropertyAnimator, so this chain
                        // extends the translations set above, and the listener gets that same
                        // instance so it can detach itself.
                        val moveAnimView = moveView.animate()
                        moveAnimView
                            .setDuration(itemAnimator.moveDuration)
                            .setListener(
                                MoveAnimatorListener(
                                    itemAnimator,
                                    moveHolder,
                                    deltaX,
                                    moveView,
                                    deltaY,
                                    moveAnimView,
                                ),
                            )
                            .start()
                    }
                    // Cleared only after every entry has started, so the batch is left empty once
                    // it has been processed.
                    data.clear()
                }
            }
            1 -> { // pendingChanges
                if (itemAnimator.pendingChanges.remove(data)) {
                    data as ArrayList<ChangeInfo>
                    data.forEach { info ->
                        val ch = itemAnimator.changeAnimations

                        // The old view moves by the position difference while fading to 0: fromY 0
                        // and toY 120 slide it 120 pixels down. ChangeAnimatorListener restores
                        // its alpha and translation when the animation ends.
                        info.oldHolder?.let { holdr ->
                            val rmViewOld = holdr.itemView
                            ch.add(holdr)
                            rmViewOld.animate()
                                .setDuration(itemAnimator.changeDuration)
                                .translationX((info.toX - info.fromX).toFloat())
                                .translationY((info.toY - info.fromY).toFloat())
                                .alpha(0f)
                                .setListener(
                                    ChangeAnimatorListener(
                                        itemAnimator,
                                        info,
                                        rmViewOld.animate(),
                                        rmViewOld,
                                        0,
                                    ),
                                )
                                .start()
                        }

                        // The new view returns to zero translation and fades in to 1; both holders
                        // enter changeAnimations before their animations start.
                        info.newHolder?.let { holdr ->
                            val rmViewNew = holdr.itemView
                            ch.add(holdr)
                            rmViewNew.animate()
                                .translationX(0f)
                                .translationY(0f)
                                .setDuration(itemAnimator.changeDuration)
                                .alpha(1f)
                                .setListener(
                                    ChangeAnimatorListener(
                                        itemAnimator,
                                        info,
                                        rmViewNew.animate(),
                                        rmViewNew,
                                        1,
                                    ),
                                )
                                .start()
                        }
                    }
                    data.clear()
                }
            }
            else -> { // pendingAdditions
                if (itemAnimator.pendingAdditions.remove(data)) {
                    data as ArrayList<RecyclerView.ViewHolder>
                    data.forEach { item ->
                        when(itemAnimator.animMode){
                            // Mode 0 staggers additions by a quarter of addDuration per adapter
                            // position: position 3 with addDuration 200 gives a start delay of 150
                            // ms.
                            0 -> {
                                val viewPropertyAnimatorCompat =
                                    item.itemView.animate()
                                viewPropertyAnimatorCompat.alpha(1f)
                                viewPropertyAnimatorCompat.setDuration(itemAnimator.addDuration)
                                viewPropertyAnimatorCompat.interpolator =
                                    viewPropertyAnimatorCompat.interpolator
                                viewPropertyAnimatorCompat.setListener(
                                    ItemAnimatorListener(
                                        itemAnimator,
                                        item,
                                        0,
                                    ),
                                )
                                viewPropertyAnimatorCompat.startDelay =
                                    Math.abs(item.bindingAdapterPosition * itemAnimator.addDuration / 4)
                                viewPropertyAnimatorCompat.start()
                            }
                            else ->{
                                val viewPropertyAnimatorCompat =
                                    item.itemView.animate()
                                // Only the holder at position 0 with view type 3000 also gets its
                                // horizontal translation animated back to 0.
                                if (item.bindingAdapterPosition == 0 && item.itemViewType == 3000) {
                                    viewPropertyAnimatorCompat.translationX(0f)
                                }
                                viewPropertyAnimatorCompat.alpha(1f)
                                viewPropertyAnimatorCompat.setDuration(itemAnimator.addDuration)
                                // Other modes fade every addition in at once, with a linear
                                // interpolator and no start delay.
                                viewPropertyAnimatorCompat.interpolator = LinearInterpolator()
                                viewPropertyAnimatorCompat.setListener(
                                    ItemAnimatorListener(
                                        itemAnimator,
                                        item,
                                        0,
                                    ),
                                )
                                viewPropertyAnimatorCompat.startDelay = 0
                                viewPropertyAnimatorCompat.start()
                            }
                        }
                        // Each added holder enters addAnimations; ItemAnimatorListener removes it
                        // when the fade ends.
                        itemAnimator.addAnimations.add(item)
                    }
                    data.clear()
                }
            }
        }
    }
}
