// Stand-in: a PendingIntent that starts a service in the foreground.
package compat

import android.app.PendingIntent
import android.app.Service
import android.content.Intent

object ForegroundIntents {
    fun createForegroundService(service: Service, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getForegroundService(service, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
}
