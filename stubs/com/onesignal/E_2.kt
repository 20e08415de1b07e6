package com.onesignal

import android.content.Context
import org.json.JSONObject

/**
 * Stand-in for OneSignal's obfuscated callback that, once a received payload proved new and valid,
 * hands it to the real notification processor for display.
 */
class E_2(
    private val isRestoring: Boolean,
    private val json: JSONObject,
    private val context: Context?,
    private val androidNotificationId: Int,
    private val jsonPayload: String,
    private val sentTime: Long
) : OSNotificationDataController.InvalidOrDuplicateNotificationCallback {
    override fun onResult(invalidOrDuplicate: Boolean) {
        if (invalidOrDuplicate) return
        val notification = OSNotification(null, JSONObject(jsonPayload), androidNotificationId)
        val controller = OSNotificationController(context, notification, json, isRestoring, true, sentTime)
        NotificationBundleProcessor.processJobForDisplay(controller, false)
    }
}
