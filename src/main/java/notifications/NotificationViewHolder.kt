package notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.notifications.NotificationsFragment

/** A row of the notifications list; a tap reaches [fragment] through ClickListener kind 15. */
class NotificationViewHolder(view: View, val fragment: NotificationsFragment?) : RecyclerView.ViewHolder(view)
