/*
 * Shows several RecyclerView adapters as one list. Each flat position is mapped to a child adapter
 * and a position inside it. The child's index is folded into the view type, so onCreateViewHolder
 * can send creation back to the right child. setAdapters moves one shared observer from the old
 * children to the new ones, and any change in any child is passed upward as a full data-set
 * change.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of several adapters one after another, as one adapter. [viewTypeBase] is added to the child
 * adapters' view types, each child getting its own range of 1000.
 */
class MergeAdapter(private val viewTypeBase: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var adapters: List<RecyclerView.Adapter<RecyclerView.ViewHolder>> = emptyList()

    /**
     * Every kind of child change, ranged ones included, becomes notifyDataSetChanged. The ranged
     * positions are the child's own positions, so they are never passed on as merged positions.
     */
    private val changes = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapters(list: List<RecyclerView.Adapter<*>>) {
        // Unregistering first stops replaced adapters from still triggering refreshes of this one.
        adapters.forEach { it.unregisterAdapterDataObserver(changes) }
        adapters = list as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        adapters.forEach { it.registerAdapterDataObserver(changes) }
        notifyDataSetChanged()
    }

    /** The child adapter index and the position within it. */
    private fun locate(position: Int): Pair<Int, Int> {
        // Walks the children in order, subtracting each one's count. With counts 2 and 3, position
        // 3 skips child 0, leaving 1, and lands in child 1 at local position 1. Past the total it
        // throws.
        var rest = position
        adapters.forEachIndexed { index, adapter ->
            if (rest < adapter.itemCount) return index to rest
            rest -= adapter.itemCount
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (index, local) = locate(position)
        // With base 100, child 1 returning type 3 gives 100 + 1000 + 3 = 1103.
        return viewTypeBase + index * 1000 + adapters[index].getItemViewType(local)
    }

    override fun getItemId(position: Int): Long {
        val (index, local) = locate(position)
        return adapters[index].getItemId(local)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses that encoding: 1103 minus 100 is 1003, so child 1003 / 1000 = 1 creates its
        // type 1003 % 1000 = 3.
        val type = viewType - viewTypeBase
        return adapters[type / 1000].onCreateViewHolder(parent, type % 1000)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, local) = locate(position)
        adapters[index].onBindViewHolder(holder, local)
    }
}
