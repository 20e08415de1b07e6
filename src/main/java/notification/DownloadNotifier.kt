/*
 * Posts the download service's notifications and turns their Cancel taps back into service
 * requests. service and manager are set from outside, and prepare must run after service is set:
 * it creates the channel on Android O and later, registers this receiver for the package-specific
 * cancel action, and only then lets showProgress post anything. Each progress notification's
 * Cancel carries the DownloadItem in a broadcast. onReceive copies those extras into a
 * DownloadFileService start request flagged is_cancel.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.di.download.DownloadFileService
import com.garreno.persistence.model.DownloadItem

/**
 * The download service's notifications on channel "app.DOWNLOAD_CHANNEL_ID": the foreground one and
 * one progress notification per lesson, whose Cancel action comes back here and is handed to the
 * service as an "is_cancel" request.
 */
class DownloadNotifier : BroadcastReceiver() {
    var service: Service? = null
    var manager: NotificationManager? = null
    var builder: NotificationCompat.Builder? = null
    var enabled = false
    var isForeground = false

    fun prepare() {
        val service = service ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
        // The receiver is not exported, so only broadcasts sent by this app, such as the Cancel
        // actions built in showProgress, reach onReceive.
        ContextCompat.registerReceiver(service, this, IntentFilter(cancelAction(service)), ContextCompat.RECEIVER_NOT_EXPORTED)
        enabled = true
    }

    fun createChannel() {
        val service = service ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.fl_download_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    fun buildNotification(): Notification? {
        val service = service ?: return null
        return NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(service.getString(R.string.fl_download_channel))
            .setOngoing(true)
            .build()
    }

    /** A negative progress shows an indeterminate bar. */
    fun showProgress(context: Context, name: String?, id: Int?, progress: Int, item: DownloadItem) {
        if (!enabled) return
        val cancel = Intent(cancelAction(context)).setPackage(context.packageName)
            .putExtra(DownloadItem::class.java.name, item)
        // The lesson id is the request code, so each lesson gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its DownloadItem extra on every update.
        val cancelIntent = PendingIntent.getBroadcast(
            context, id ?: 0, cancel, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(name)
            .setProgress(100, progress.coerceAtLeast(0), progress < 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(0, context.getString(android.R.string.cancel), cancelIntent)
        // Notification ids are offset by 413, so lesson 7 posts as 420 and a null id as 413. Later
        // calls with the same id replace that notification.
        manager?.notify(413 + (id ?: 0), builder?.build())
    }

    override fun onReceive(context: Context, intent: Intent) {
        val service = service ?: return
        val cancel = Intent(service, DownloadFileService::class.java)
            .putExtras(intent)
            .putExtra("is_cancel", true)
        service.startService(cancel)
    }

    companion object {
        const val CHANNEL_ID = "app.DOWNLOAD_CHANNEL_ID"

        fun cancelAction(context: Context) = "cancel_${context.packageName}"
    }
}
