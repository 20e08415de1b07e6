package T0

import android.app.NotificationChannel
import android.app.NotificationManager

/** Stand-in for the obfuscated helper that builds the post upload notification channel. */
object NotificationChannelFactory {
    @JvmStatic
    fun create(channelId: String): NotificationChannel =
        NotificationChannel(channelId, "Post Upload", NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.description = "Notifications for post upload progress"
    }
}
