package W1

import android.content.Context
import androidx.core.app.NotificationCompat

/** Stand-in for an obfuscated name of NotificationCompat.Builder: [setIcon] is the small icon. */
class NotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    fun setIcon(icon: Int): NotificationBuilder = apply { setSmallIcon(icon) }

    override fun setContentTitle(title: CharSequence?): NotificationBuilder = apply { super.setContentTitle(title) }

    override fun setContentText(text: CharSequence?): NotificationBuilder = apply { super.setContentText(text) }
}
