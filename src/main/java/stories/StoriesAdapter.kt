package stories

import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.stories.model.Stories
import utils.dpToPx

/**
 * The stories row above the feed, shown only when [enabled]: one row that scrolls sideways, first the entry that
 * opens the stories camera (with the feed's tag), then one entry per author group; a tapped group opens the stories
 * from it.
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
            notifyItemChanged(0)
        }
    }

    /** Marks the group holding story [storyId] viewed once all its stories were seen. */
    fun markSeen(storyId: Int) {
        val index = groups.indexOfFirst { group -> group.stories.orEmpty().any { it.id == storyId } }
        if (index >= 0 && groups[index].stories.orEmpty().lastOrNull()?.id == storyId) {
            groups[index].viewed = true
            notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (enabled) 1 else 0

    override fun getItemId(position: Int): Long = ROW_ID

    override fun getItemViewType(position: Int): Int = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(HorizontalScrollView(parent.context).apply { addView(LinearLayout(parent.context)) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder.itemView as HorizontalScrollView).getChildAt(0) as LinearLayout
        row.removeAllViews()
        entry(row, fragment.getString(R.string.stories_upload)) {
            fragment.navController().navigate(R.id.storiesCameraFragment, bundleOf("selected_tag_id_param" to (fragment.communityTag?.id ?: -1)))
        }
        groups.forEachIndexed { index, group -> entry(row, group.name) { fragment.openStories(index, groups.toTypedArray()) } }
    }

    private fun entry(row: LinearLayout, text: String?, onClick: () -> Unit) {
        row.addView(TextView(row.context).apply {
            this.text = text
            setPadding(8.dpToPx(), 0, 8.dpToPx(), 0)
            setOnClickListener { onClick() }
        })
    }

    private companion object {
        /** The row's stable id, apart from the posts' ids. */
        const val ROW_ID = -2L

        /** The feed's list shares one view type space among its adapters: the stories row's type is its own. */
        const val VIEW_TYPE = 100
    }
}
