package notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.garreno.app.utils.MyNotificationServiceExtension

/**
 * Extender of a received push notification before OneSignal shows it: it hands the extension the
 * notification manager and leaves the builder as OneSignal made it.
 */
class NotificationExtender(
    private val kind: Int,
    private val context: Context?,
    private val extension: MyNotificationServiceExtension
) : NotificationCompat.Extender {

    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        extension.notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        return builder
    }
}
