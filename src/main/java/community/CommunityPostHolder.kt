package community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.home.HomeFragment

/** A community row of the home feed; its click opens the community tab on the home's selected tag (DispatchingClickListener kind 4). */
class CommunityPostHolder(view: View, val fragment: HomeFragment?) : RecyclerView.ViewHolder(view)
