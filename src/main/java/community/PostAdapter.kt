package community

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.persistence.model.Post

/**
 * The feed's posts, one row each showing the post's text; a tapped row goes to [onPostClick]. playingPosition
 * is the row whose video plays inline, if any.
 */
class PostAdapter(private val onPostClick: (Int, Post) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Post?> = mutableListOf()

    var playingPosition: Int? = null

    fun postCount(): Int = items.count { it != null }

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val post = items[position]
        (holder.itemView as TextView).text = post?.desc
        holder.itemView.setOnClickListener { post?.let { onPostClick(holder.bindingAdapterPosition, it) } }
    }
}
