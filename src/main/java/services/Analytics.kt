package services

import android.content.Context
import com.garreno.persistence.model.User

/** The app's analytics: events are tagged with the logged-in user's id; the app keeps one instance. */
class Analytics(val context: Context? = null) {
    companion object {
        var instance: Analytics? = null

        var userId: Int? = null
            private set

        fun setUser(user: User?) {
            userId = user?.id
        }
    }
}
