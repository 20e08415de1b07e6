package com.garreno.app.utils

import notifications.NotificationExtender

import android.app.NotificationManager
import android.content.Context

import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent

class MyNotificationServiceExtension {
    var notificationManager: NotificationManager? = null
    /**
     * With a null event nothing is completed. With a null notification inside it, complete
     * receives null.
     */
    fun remoteNotificationReceived(context: Context?, notificationReceivedEvent: OSNotificationReceivedEvent?) {
        var notification: OSNotification? = null
        val notif: OSNotification? = notificationReceivedEvent?.d
        if (notif != null) {
            // Builds a new mutable notification and copies each field of the received one across
            // by name.
            notification = OSMutableNotification().apply {
                q = 1
                a = notif.a
                b = notif.b
                c = notif.c
                d = notif.d
                e = notif.e
                f = notif.f
                g = notif.g
                h = notif.h
                i = notif.i
                j = notif.j
                k = notif.k
                l = notif.l
                m = notif.m
                n = notif.n
                o = notif.o
                p = notif.p
                q = notif.q
                r = notif.r
                s = notif.s
                t = notif.t
                u = notif.u
                v = notif.v
                w = notif.w
                x = notif.x
                y = notif.y
                z = notif.z
                A = notif.A
            }
        }
        // Runs after the copy, so it replaces the a value taken from the original notification.
        notification?.a = NotificationExtender(8, context, this)
        notificationReceivedEvent?.complete(notification)
    }
}
