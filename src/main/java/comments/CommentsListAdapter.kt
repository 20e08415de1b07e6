/*
 * Shows each comment as a plain TextView built in code, reading the author's name and the text
 * joined by a colon.
 */
package comments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.persistence.model.PostComment

/** The live screen's comment list: one row per comment, its author's name and text. [kind] is the list's use. */
class CommentsListAdapter(diff: DiffUtil.ItemCallback<Any>, val kind: Int) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diff) {

    /**
     * Items that are not a PostComment, or that have a null id, get NO_ID.
     */
    override fun getItemId(position: Int): Long = (getItem(position) as? PostComment)?.id?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A missing name or text is dropped: a comment with only text shows just that text,
        // without the colon.
        val comment = getItem(position) as? PostComment
        (holder.itemView as TextView).text = listOfNotNull(comment?.appuser?.name, comment?.comment).joinToString(": ")
    }
}
