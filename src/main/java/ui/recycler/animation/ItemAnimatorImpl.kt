package ui.recycler.animation

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

class ChangeInfo(
    var oldHolder: RecyclerView.ViewHolder?,
    var newHolder: RecyclerView.ViewHolder?,
    val fromX: Int,
    val fromY: Int,
    val toX: Int,
    val toY: Int,
)

/**
 * Item animator whose queued batches run through PendingAnimationRunner and whose listeners report
 * back here. animMode 0 staggers additions by position; any other value starts them together.
 */
class ItemAnimatorImpl(val animMode: Int = 0) : SimpleItemAnimator() {
    val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    val pendingMoveList = ArrayList<MoveInfo>()
    val pendingChangeList = ArrayList<ChangeInfo>()

    val pendingMoves = ArrayList<ArrayList<MoveInfo>>()
    val pendingChanges = ArrayList<ArrayList<ChangeInfo>>()
    val pendingAdditions = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    val changeAnimations = ArrayList<RecyclerView.ViewHolder>()

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.animate().cancel()
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.animate().cancel()
        holder.itemView.alpha = 0f
        pendingAdds.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        holder.itemView.animate().cancel()
        val deltaX = toX - startX
        val deltaY = toY - startY
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) view.translationX = -deltaX.toFloat()
        if (deltaY != 0) view.translationY = -deltaY.toFloat()
        pendingMoveList.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
        fromX: Int, fromY: Int, toX: Int, toY: Int,
    ): Boolean {
        if (oldHolder === newHolder) return animateMove(oldHolder, fromX, fromY, toX, toY)
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        oldHolder.itemView.animate().cancel()
        val deltaX = (toX - fromX - prevTranslationX).toInt()
        val deltaY = (toY - fromY - prevTranslationY).toInt()
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        if (newHolder != null) {
            newHolder.itemView.animate().cancel()
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        pendingChangeList.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun runPendingAnimations() {
        for (holder in pendingRemovals) {
            val animation = holder.itemView.animate()
            removeAnimations.add(holder)
            animation.setDuration(removeDuration).alpha(0f)
                .setListener(ItemAnimatorListener(this, holder, 1)).start()
        }
        pendingRemovals.clear()
        if (pendingMoveList.isNotEmpty()) {
            val moves = ArrayList(pendingMoveList)
            pendingMoves.add(moves)
            pendingMoveList.clear()
            PendingAnimationRunner(this, moves, 0).run()
        }
        if (pendingChangeList.isNotEmpty()) {
            val changes = ArrayList(pendingChangeList)
            pendingChanges.add(changes)
            pendingChangeList.clear()
            PendingAnimationRunner(this, changes, 1).run()
        }
        if (pendingAdds.isNotEmpty()) {
            val additions = ArrayList(pendingAdds)
            pendingAdditions.add(additions)
            pendingAdds.clear()
            PendingAnimationRunner(this, additions, 2).run()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        pendingMoveList.removeAll { it.holder === item }.also { if (it) resetTranslation(item) }
        pendingChangeList.removeAll { it.oldHolder === item || it.newHolder === item }
        if (pendingRemovals.remove(item)) dispatchRemoveFinished(item)
        if (pendingAdds.remove(item)) {
            item.itemView.alpha = 1f
            dispatchAddFinished(item)
        }
        for (batch in pendingMoves) if (batch.removeAll { it.holder === item }) resetTranslation(item)
        for (batch in pendingChanges) batch.removeAll { it.oldHolder === item || it.newHolder === item }
        for (batch in pendingAdditions) if (batch.remove(item)) {
            item.itemView.alpha = 1f
            dispatchAddFinished(item)
        }
        dispatchIfDone()
    }

    private fun resetTranslation(item: RecyclerView.ViewHolder) {
        item.itemView.translationX = 0f
        item.itemView.translationY = 0f
        dispatchMoveFinished(item)
    }

    override fun endAnimations() {
        (pendingRemovals + pendingAdds + pendingMoveList.map { it.holder } +
            pendingChangeList.flatMap { listOfNotNull(it.oldHolder, it.newHolder) } +
            pendingMoves.flatten().map { it.holder } + pendingChanges.flatten().flatMap { listOfNotNull(it.oldHolder, it.newHolder) } +
            pendingAdditions.flatten() + addAnimations + moveAnimations + removeAnimations + changeAnimations)
            .distinct().forEach { endAnimation(it) }
        pendingMoves.clear()
        pendingChanges.clear()
        pendingAdditions.clear()
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdds.isNotEmpty() || pendingMoveList.isNotEmpty() ||
            pendingChangeList.isNotEmpty() || pendingMoves.isNotEmpty() || pendingChanges.isNotEmpty() ||
            pendingAdditions.isNotEmpty() || addAnimations.isNotEmpty() || moveAnimations.isNotEmpty() ||
            removeAnimations.isNotEmpty() || changeAnimations.isNotEmpty()

    /** Tells RecyclerView that all animations are done once nothing is pending or running. */
    fun dispatchIfDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }
}
