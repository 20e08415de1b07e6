package stories

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.stories.model.Stories

/**
 * The stories row above the feed: one entry per author group, shown only when [enabled]; a tapped group opens
 * the stories from it.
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
            notifyItemChanged(index)
        }
    }

    /** Marks the group holding story [storyId] viewed once all its stories were seen. */
    fun markSeen(storyId: Int) {
        val index = groups.indexOfFirst { group -> group.stories.orEmpty().any { it.id == storyId } }
        if (index >= 0 && groups[index].stories.orEmpty().lastOrNull()?.id == storyId) {
            groups[index].viewed = true
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = if (enabled) groups.size else 0

    override fun getItemId(position: Int): Long = groups[position].id?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = groups[position].name
        holder.itemView.setOnClickListener {
            fragment.openStories(holder.bindingAdapterPosition, groups.toTypedArray())
        }
    }
}
