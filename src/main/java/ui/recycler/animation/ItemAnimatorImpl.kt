package ui.recycler.animation

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

class ChangeInfo(
    val oldHolder: RecyclerView.ViewHolder?,
    val newHolder: RecyclerView.ViewHolder?,
    val fromX: Int,
    val fromY: Int,
    val toX: Int,
    val toY: Int,
)

/**
 * The item animator whose queued batches PendingAnimationRunner starts and whose listeners report
 * back here. animMode 0 staggers additions by position; any other value starts them together.
 */
abstract class ItemAnimatorImpl(val animMode: Int) : SimpleItemAnimator() {
    val pendingMoves = ArrayList<ArrayList<MoveInfo>>()
    val pendingChanges = ArrayList<ArrayList<ChangeInfo>>()
    val pendingAdditions = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    val changeAnimations = ArrayList<RecyclerView.ViewHolder>()

    override fun isRunning(): Boolean =
        pendingMoves.isNotEmpty() || pendingChanges.isNotEmpty() || pendingAdditions.isNotEmpty() ||
            addAnimations.isNotEmpty() || moveAnimations.isNotEmpty() || removeAnimations.isNotEmpty() ||
            changeAnimations.isNotEmpty()

    /** Tells RecyclerView that all animations are done once nothing is pending or running. */
    fun dispatchIfDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }
}
