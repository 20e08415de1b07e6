package profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.base.BaseFragment

/** A row of the profile menu; a tap is handled with the fragment it was shown in. */
class ProfileViewHolder(view: View, val fragment: BaseFragment?) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.menu_icon)
    val title: TextView = view.findViewById(R.id.menu_title)
}
