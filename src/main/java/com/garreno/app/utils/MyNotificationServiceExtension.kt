package com.garreno.app.utils

import notifications.NotificationExtender

import android.app.NotificationManager
import android.content.Context

import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class MyNotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    var notificationManager: NotificationManager? = null
    /**
     * With a null event nothing is completed. With a null notification inside it, complete
     * receives null.
     */
    override fun remoteNotificationReceived(context: Context?, notificationReceivedEvent: OSNotificationReceivedEvent?) {
        var notification: OSMutableNotification? = null
        val notif: OSNotification? = notificationReceivedEvent?.notification
        if (notif != null) {
            // Builds a new mutable notification holding a copy of each field of the received one.
            notification = notif.mutableCopy()
        }
        // Runs after the copy, so it replaces the extender taken from the original notification.
        notification?.setExtender(NotificationExtender(8, context, this))
        notificationReceivedEvent?.complete(notification)
    }
}
