package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics: events go to Firebase Analytics. One shared instance, made on first use. */
class Analytics(context: Context) {

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        @JvmStatic
        var instance: Analytics? = null
    }

    /** Logs a started purchase of [itemId] ([type]: product, post or subscription) worth [value]. */
    fun logPurchase(itemId: String, value: Double, type: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, android.os.Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
            putDouble(FirebaseAnalytics.Param.VALUE, value)
        })
    }
}
