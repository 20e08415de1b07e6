package profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.base.BaseFragment

/** A server-configured button under the profile menu; a tap runs its action through the fragment. */
class CustomButtonViewHolder(view: View, val fragment: BaseFragment?) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.menu_icon)
    val title: TextView = view.findViewById(R.id.menu_title)
}
