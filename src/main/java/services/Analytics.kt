package services

import com.garreno.persistence.model.User

/** The app's analytics: events are tagged with the logged-in user's id. */
class Analytics {
    companion object {
        var userId: Int? = null
            private set

        fun setUser(user: User?) {
            userId = user?.id
        }
    }
}
