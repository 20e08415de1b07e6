package headeradapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import utils.dpToPx

/** The title row above a post's comments; [kind] 2 is the post detail screen's. */
class MenuAdapterWrapper(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any?> = emptyList()

    fun submitList(list: List<Any?>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = -1000L - position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val title = TextView(parent.context).apply {
            setText(R.string.post_comments_header)
            setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
        }
        return object : RecyclerView.ViewHolder(title) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
