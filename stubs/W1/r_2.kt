package W1

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

/** Stand-in for the obfuscated name of NotificationCompat.Builder, with the member names its caller uses. */
class r_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    /** The notification under construction: its [Icon.icon] is the small icon. */
    @JvmField val B = Icon()
    var f: CharSequence? = null
        set(value) { field = value; setContentTitle(value) }
    var e: CharSequence? = null
        set(value) { field = value; setContentText(value) }

    inner class Icon {
        var icon: Int = 0
            set(value) { field = value; setSmallIcon(value) }
    }

    fun c(): Notification = build()

    companion object {
        fun e(text: CharSequence?): CharSequence? = text
    }
}
