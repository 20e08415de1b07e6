package imaging

import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat

/** Stand-in for a media notification being built; hands on to NotificationCompat.Builder (the bitmap is its large icon). */
class ImageProcessor(private val builder: NotificationCompat.Builder) {
    fun setBitmap(bitmap: Bitmap?) {
        builder.setLargeIcon(bitmap)
    }

    fun build(): Notification = builder.build()
}
