package analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.garreno.persistence.model.User

/** The app's analytics: events go to Firebase Analytics; [setUser] keeps the logged-in user's id. One shared instance, made on first use. */
class Analytics(context: Context) {

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        @JvmStatic
        var instance: Analytics? = null

        var userId: Int? = null
            private set

        fun setUser(user: User?) {
            userId = user?.id
        }
    }

    /** Logs a started purchase of [itemId] ([type]: product, post or subscription) worth [value]. */
    fun logPurchase(itemId: String, value: Double, type: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, android.os.Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
            putDouble(FirebaseAnalytics.Param.VALUE, value)
        })
    }

    /** Logs that [itemId] ([type]: lesson or post) was opened. */
    fun logContent(itemId: String, type: String) = logItem(FirebaseAnalytics.Event.SELECT_CONTENT, itemId, type)

    /** Logs that [itemId] ([type]) was shown on screen. */
    fun logView(itemId: String, type: String) = logItem(FirebaseAnalytics.Event.VIEW_ITEM, itemId, type)

    /** Logs that [itemId] ([type]) was completed. */
    fun logEvent(itemId: String, type: String) = logItem("complete_content", itemId, type)

    private fun logItem(event: String, itemId: String, type: String) {
        firebaseAnalytics.logEvent(event, android.os.Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        })
    }

    /** Facebook's app-events logger, for conversions logged with their value; made on first use. */
    val facebookLogger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }

    /** A content screen was opened (the name the product screen uses). */
    fun trackContent(itemId: String, type: String) = logView(itemId, type)
}
