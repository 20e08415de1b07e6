/*
 * Tag chips are held in a ListAdapter of Any diffed by ItemDiffCallback(14), and each item is read
 * as a CommunityTag; binding copies the name and selected flag onto the chip and passes taps to
 * the fragment's openTag.
 */
package tags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.CommunityTag
import databinding.ItemCommunityTagBinding

/** The feed's tags (channels), one chip each; the selected one is marked, and a tapped chip opens that tag's posts. */
@Suppress("UNCHECKED_CAST")
class PostAdapter(val listener: BaseCommunityFragment) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(14) as DiffUtil.ItemCallback<Any>) {

    /**
     * A tag without an id gets NO_ID; any other uses its id widened to Long, so tag 7 gives 7L.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as CommunityTag).id?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommunityTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tag = getItem(position) as CommunityTag
        // The holder keeps no binding, so the chip, which is the layout root, is bound again from
        // the item view on each bind.
        val chip = ItemCommunityTagBinding.bind(holder.itemView).root
        chip.text = tag.name
        chip.isSelected = tag.isSelected
        chip.setOnClickListener { listener.openTag(tag, false) }
    }
}
