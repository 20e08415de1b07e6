package menuadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ClickListener
import app.ui.bottomsheet.BottomSheetDiffCallback
import com.garreno.app.R
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.persistence.model.CustomButton
import profile.CustomButtonViewHolder
import profile.ProfileViewHolder

/**
 * The profile's rows: kind 1 lists ProfileMenuItem entries, kind 0 the configured CustomButtons.
 * Stable ids are the entry's ordinal for the menu and 1000 plus the position for the buttons, so
 * the two lists never share an id.
 */
class MenuAdapter(val fragment: ProfileFragment, val kind: Int) :
    ListAdapter<Any?, RecyclerView.ViewHolder>(BottomSheetDiffCallback(if (kind == 1) 3 else 2)) {

    override fun getItemId(position: Int): Long =
        if (kind == 1) (getItem(position) as ProfileMenuItem).ordinal.toLong() else 1000L + position

    /** The profile menu entries as buildMenuItems gives them, or the configured buttons. */
    fun submitList(items: ArrayList<*>) = super.submitList(items.toList())

    override fun getItemViewType(position: Int): Int = kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false)
        return if (kind == 1) ProfileViewHolder(view, fragment) else CustomButtonViewHolder(view, fragment)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is ProfileViewHolder) {
            val menuItem = item as ProfileMenuItem
            holder.title.setText(menuItem.title)
            holder.icon.setImageResource(menuItem.icon)
            holder.itemView.setOnClickListener(ClickListener(24, holder, menuItem))
        } else if (holder is CustomButtonViewHolder) {
            val button = item as CustomButton
            holder.title.text = button.title
            holder.icon.visibility = View.GONE
            holder.itemView.setOnClickListener(ClickListener(23, holder, button))
        }
    }
}
