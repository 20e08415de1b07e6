package app.ui.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garreno.persistence.model.User
import com.garreno.persistence.model.Configs
import resource.AuthState

/** What the screens may show or do for the session's user; the session is set after construction. */
class AccessManager {
    lateinit var session: AuthSession

    /** The session, under the names the screens read the configs through. */
    val configsRepository: AuthSession get() = session
    val configRepository: AuthSession get() = session
    val settings: AuthSession get() = session

    /** The days a finished download stays valid (configs, else 30), under the name the download checks and counts read it by. */
    val userId: Int get() = session.configs?.download_validity_days ?: 30

    fun isAnonymousMode(): Boolean = session.isAnonymousMode

    /** The configs as published and where they are kept, as MainActivityCallbacks (kind 4) stores them. */
    val configsLiveData get() = session.configsLiveData
    val preferences get() = session.preferences

    fun configs(): Configs? = session.configs

    /** Producers may record their screen; everyone else is kept out of recordings when configs ask. */
    fun isScreenRecordingAllowed(): Boolean = session.isProducer

    val sessionState: LiveData<AuthState> get() = session.userLiveData

    fun isLoggedIn(): Boolean = session.isAuthenticated

    /** A producer runs the live chat (turns it on and off). */
    fun isModerator(): Boolean = session.isProducer

    fun clearSession() = session.clearUser()

    fun points(): Int? = session.user?.gamification?.points

    /** The TV paired for "play on TV" (the cast key the TV code screen stores in the session). */
    val pairedTvName: MutableLiveData<String> get() = session.castKeyLiveData

    fun hasPairedTv(): Boolean = !pairedTvName.value.isNullOrEmpty()

    val userState: LiveData<AuthState> get() = session.userLiveData

    fun currentUser(): User? = session.user

    val configStore: AccessManager get() = this

    /** The same reads, under the names the profile and settings screens use. */
    val state: LiveData<AuthState> get() = session.userLiveData

    val repository: AccessManager get() = this

    val source: AccessManager get() = this

    fun getConfigs(): Configs? = session.configs

    fun config(): Configs? = session.configs

    fun user(): User? = session.user

    /** The days the lesson screen counts the still-valid downloads by: the same value the product screen passes (userId). */
    fun getAppId(): Int = userId

    /** Whether the comment input offers to post anonymously (the configs' comment option). */
    fun allowsAnonymousComments(): Boolean = session.configs?.features?.enable_comment_option == true

    /** Ratings are shown where the configs name the rating (its title). */
    fun isRatingEnabled(): Boolean = !session.configs?.features?.title_rating.isNullOrEmpty()

    /** A visitor without a login. */
    fun isGuest(): Boolean = !isLoggedIn()
}
