package headers

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffCallback
import com.garreno.app.R

/** One title row above a list section; [kind] 2 is the lesson's comments section. */
class SectionHeaderAdapter(private val kind: Int) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(10) as DiffUtil.ItemCallback<Any>) {

    override fun getItemId(position: Int): Long = kind.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val title = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding / 2)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(title) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).setText(R.string.comments_title)
    }
}
