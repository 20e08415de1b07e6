package community

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.AuthSession
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post
import postdetail.openPostDetail

/**
 * The feed's posts, one row each showing the post's text; a tapped row opens the post's detail. playingPosition
 * is the row whose video plays inline, if any. The lifecycle and session are the screen's, for the rows' players.
 */
class PostAdapter(
    private val fragment: BaseCommunityFragment,
    val lifecycle: Lifecycle,
    val session: AuthSession
) : RecyclerView.Adapter<TagPostViewHolder>() {

    val items: MutableList<Post?> = mutableListOf()

    var playingPosition: Int? = null

    /** playingPosition, under the names the feed screens read it by. */
    val videoPosition: Int? get() = playingPosition
    val currentVideo: Int? get() = playingPosition

    fun postCount(): Int = items.count { it != null }

    /** Shows [posts] in place of the rows there. */
    fun replaceItems(posts: List<Post?>) {
        items.clear()
        items.addAll(posts)
        notifyDataSetChanged()
    }

    /** Adds [posts] after the rows there. */
    fun submitItems(posts: List<Post?>) {
        val start = items.size
        items.addAll(posts)
        notifyItemRangeInserted(start, posts.size)
    }

    /** Drops the posts matching [predicate] and tells the list which rows went. */
    fun removeWhere(predicate: (Post?) -> Boolean) {
        for (index in items.indices.reversed()) {
            if (predicate(items[index])) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position]?.id?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagPostViewHolder = TagPostViewHolder(parent)

    override fun onBindViewHolder(holder: TagPostViewHolder, position: Int) {
        val post = items[position]
        holder.text.text = post?.desc
        holder.progressView.visibility = android.view.View.GONE
        holder.itemView.setOnClickListener { post?.let { fragment.openPostDetail(holder.bindingAdapterPosition, it) } }
    }
}

/** A feed row: the post's text, and a progress view over it while the row's video loads. */
class TagPostViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(FrameLayout(parent.context)) {
    val text = TextView(parent.context)
    val progressView = ProgressBar(parent.context).apply { visibility = android.view.View.GONE }

    /** The row's views, under the names the feed screens reach them by. */
    val binding: TagPostViewHolder get() = this
    val detailCard: TagPostViewHolder get() = this

    init {
        (itemView as FrameLayout).addView(text)
        (itemView as FrameLayout).addView(progressView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
    }
}
