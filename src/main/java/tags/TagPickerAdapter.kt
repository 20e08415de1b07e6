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

/**
 * The tags a new post may take, as chips. A tap on a tag not yet chosen marks it chosen and hands
 * it to [onTagPicked].
 */
@Suppress("UNCHECKED_CAST")
class TagPickerAdapter(var onTagPicked: ((CommunityTag) -> Unit)? = null) :
    ListAdapter<CommunityTag, TagPickerAdapter.TagHolder>(ItemDiffCallback(14) as DiffUtil.ItemCallback<CommunityTag>) {

    class TagHolder(val binding: ItemCommunityTagBinding) : RecyclerView.ViewHolder(binding.root)

    /** The tags offered. */
    var selectedTags: ArrayList<CommunityTag>?
        get() = ArrayList(currentList)
        set(value) = submitList(value?.toList())

    /** The tag is chosen: its chip dims and [onTagPicked] gets it. */
    fun pick(tag: CommunityTag) {
        tag.isSelected = true
        notifyItemChanged(currentList.indexOf(tag))
        onTagPicked?.invoke(tag)
    }

    /** A chosen tag given back: its chip is offered again. */
    fun release(tag: CommunityTag) {
        val index = currentList.indexOfFirst { it.id == tag.id }
        if (index < 0) return
        currentList[index].isSelected = false
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder =
        TagHolder(ItemCommunityTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = getItem(position)
        holder.binding.root.text = tag.name
        holder.binding.root.alpha = if (tag.isSelected) 0.4f else 1f
        holder.binding.root.setOnClickListener(LessonDetailItemClickListener(tag, 4, holder.binding, this))
    }
}
