/*
 * Chosen tags live only in the ListAdapter's current list, diffed by ItemDiffCallback(14): add
 * submits the list with the tag appended, and remove submits it without that id, then reports the
 * tag. A chip's click goes through LessonDetailItemClickListener with kind 5.
 */
package tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import callbacks.LessonDetailItemClickListener
import com.garreno.persistence.model.CommunityTag
import databinding.ItemCommunityTagBinding

/** The tags chosen for a new post, as chips; a tap removes one and hands it to [onTagRemoved]. */
@Suppress("UNCHECKED_CAST")
class SelectedTagsAdapter(var onTagRemoved: ((CommunityTag) -> Unit)? = null) :
    ListAdapter<CommunityTag, SelectedTagsAdapter.TagHolder>(ItemDiffCallback(14) as DiffUtil.ItemCallback<CommunityTag>) {

    class TagHolder(val binding: ItemCommunityTagBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Nothing checks for duplicates, so adding the same tag twice shows two chips.
     */
    fun add(tag: CommunityTag) = submitList(currentList + tag)

    fun remove(tag: CommunityTag) {
        /**
         * Matching is by id, not by instance, so every chip with that id goes: two chips with id 3
         * both leave.
         */
        submitList(currentList.filter { it.id != tag.id })
        onTagRemoved?.invoke(tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder =
        TagHolder(ItemCommunityTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = getItem(position)
        holder.binding.root.text = tag.name
        holder.binding.root.setOnClickListener(LessonDetailItemClickListener(holder.binding, 5, this, tag))
    }
}
