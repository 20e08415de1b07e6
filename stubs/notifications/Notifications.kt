// Stand-ins: a notification builder with its fields as properties, handed on to androidx.core's
// NotificationCompat.Builder, and its big-text style.
package notifications

import android.content.Context
import androidx.core.app.NotificationCompat

class ExpandedTextStyle(val kind: Int) {
    val style = NotificationCompat.BigTextStyle()
    var bigText: CharSequence? = null
        set(value) {
            field = value
            style.bigText(value)
        }
}

class NotificationBuilder(context: Context, channelId: String) {
    private val builder = NotificationCompat.Builder(context, channelId)
    val notification = Fields()
    var contentTitle: CharSequence? = null
        set(value) {
            field = value
            builder.setContentTitle(value)
        }
    var priority = 0
        set(value) {
            field = value
            builder.priority = value
        }
    var color = 0
        set(value) {
            field = value
            builder.color = value
        }

    class Fields {
        var icon = 0
    }

    fun setContentText(text: CharSequence?) {
        builder.setContentText(text)
    }

    fun setStyle(style: ExpandedTextStyle) {
        builder.setStyle(style.style)
    }

    /** Notification flags: 2 ongoing, 8 only alert once, 16 auto cancel. */
    fun setFlag(mask: Int, value: Boolean) {
        // Any other mask is ignored in this stub, unlike NotificationCompat.Builder's own flag
        // setter, which sets or clears whatever bits it is given.
        when (mask) {
            2 -> builder.setOngoing(value)
            8 -> builder.setOnlyAlertOnce(value)
            16 -> builder.setAutoCancel(value)
        }
    }

    fun setDefaults(defaults: Int) {
        builder.setDefaults(defaults)
    }

    fun build() = builder.setSmallIcon(notification.icon).build()

    companion object {
        /** Text longer than 5120 characters is cut there. */
        fun limitLength(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
