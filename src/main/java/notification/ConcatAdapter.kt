package notification

import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * Handler of a tapped push notification: opens the app's launcher activity with the notification's
 * "screen", "id" and "comment_id" values as extras, which the main activity turns into a direction.
 */
class ConcatAdapter(private val context: Context, private val kind: Int, private val flag: Boolean) :
    OneSignal.OSNotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val data = result.notification?.additionalData
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        for (key in listOf("screen", "id", "comment_id")) {
            if (data?.has(key) == true) intent.putExtra(key, data.optString(key))
        }
        context.startActivity(intent)
    }
}
