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
}
