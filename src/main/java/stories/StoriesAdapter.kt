package stories

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.stories.model.Stories

/**
 * The stories row above the feed, shown only when [enabled]: first the entry that opens the stories camera (with the
 * feed's tag), then one entry per author group; a tapped group opens the stories from it.
 */
class StoriesAdapter(
    private val fragment: BaseCommunityFragment,
    private val enabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var groups: ArrayList<Stories> = arrayListOf()

    fun submitStories(stories: ArrayList<Stories>) {
        groups = stories
        notifyDataSetChanged()
    }

    /** Puts a changed group in place of the shown one with its id. */
    fun updateStory(story: Stories) {
        val index = groups.indexOfFirst { it.id == story.id }
        if (index >= 0) {
            groups[index] = story
            notifyItemChanged(index + 1)
        }
    }

    /** Marks the group holding story [storyId] viewed once all its stories were seen. */
    fun markSeen(storyId: Int) {
        val index = groups.indexOfFirst { group -> group.stories.orEmpty().any { it.id == storyId } }
        if (index >= 0 && groups[index].stories.orEmpty().lastOrNull()?.id == storyId) {
            groups[index].viewed = true
            notifyItemChanged(index + 1)
        }
    }

    override fun getItemCount(): Int = if (enabled) groups.size + 1 else 0

    override fun getItemId(position: Int): Long =
        if (position == 0) UPLOAD_ID else groups[position - 1].id?.toLong() ?: RecyclerView.NO_ID

    override fun getItemViewType(position: Int): Int = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder.itemView as TextView).text = fragment.getString(R.string.stories_upload)
            holder.itemView.setOnClickListener {
                fragment.navController().navigate(R.id.storiesCameraFragment, bundleOf("selected_tag_id_param" to (fragment.communityTag?.id ?: -1)))
            }
            return
        }
        (holder.itemView as TextView).text = groups[position - 1].name
        holder.itemView.setOnClickListener {
            fragment.openStories(holder.bindingAdapterPosition - 1, groups.toTypedArray())
        }
    }

    private companion object {
        /** The stable id of the camera entry, apart from the groups' ids. */
        const val UPLOAD_ID = -2L

        /** The feed's list shares one view type space among its adapters: the stories row's type is its own. */
        const val VIEW_TYPE = 100
    }
}
