package app.ui.callbacks

/** What the screens may show or do for the session's user; the session is set after construction. */
class AccessManager {
    lateinit var session: AuthSession

    /** The session, under the names the screens read the configs through. */
    val configsRepository: AuthSession get() = session
    val configRepository: AuthSession get() = session
    val settings: AuthSession get() = session

    val userId: Int get() = session.userId ?: 0

    fun isAnonymousMode(): Boolean = session.isAnonymousMode
}
