/*
 * Holds the signed-in user, the app configs and the cast key in LiveData, and keeps the user and
 * cast key mirrored in TokenStorage under fixed keys. The getters compute their answers from the
 * current LiveData values, except anonymous mode, which is read from storage. saveUser and
 * clearUser update LiveData and storage together. All five lateinit fields must be assigned from
 * outside before any member runs, or the first read throws UninitializedPropertyAccessException.
 */
package app.ui.callbacks

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.garreno.app.api.AuthResource
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User
import resource.AuthState
import services.Analytics
import storage.TokenStorage

class AuthSession {

    lateinit var save: TokenStorage
    lateinit var analytics: Analytics
    lateinit var userLiveData: MutableLiveData<AuthState>
    lateinit var configsLiveData: MutableLiveData<Configs>
    lateinit var castKeyLiveData: MutableLiveData<String>

    // -----------------------------------------------------------------------
    // Config
    // -----------------------------------------------------------------------

    val configs: Configs?
        get() = configsLiveData.value

    // -----------------------------------------------------------------------
    // User
    // -----------------------------------------------------------------------

    val user: User?
        get() = userLiveData.value?.user

    val userId: Int?
        get() = user?.id

    // -----------------------------------------------------------------------
    // State helpers
    // -----------------------------------------------------------------------

    val isAuthenticated: Boolean
        get() = userLiveData.value?.status == AuthResource.AuthStatus.AUTHENTICATED

    /**
     * True only when the stored value is exactly true, so a missing or null entry reads as false.
     */
    val isAnonymousMode: Boolean
        get() = save.get(Boolean::class.java, "anonymous_mode_saved") == true

    val isProducer: Boolean
        get() = userLiveData.value?.user?.is_producer ?: false

    val hasCastKey: Boolean
        get() = !castKeyLiveData.value.isNullOrEmpty()

    // -----------------------------------------------------------------------
    // Mutations
    // -----------------------------------------------------------------------

    fun saveUser(u: User?) {
        // Analytics is told about the user before branching, so a null user is passed on too.
        Analytics.setUser(u)
        if (u == null) clearUser()
        else {
            // setValue is used here, so saveUser has to run on the main thread, unlike clearUser.
            userLiveData.value = AuthState(AuthResource.AuthStatus.AUTHENTICATED, u)
            save.put(u, "logged_user")
        }
    }

    fun clearUser() {
        val cleared = AuthState(AuthResource.AuthStatus.NOT_AUTHENTICATED, null)
        // clearUser may be called from any thread: setValue applies at once on the main thread,
        // while postValue applies later on it.
        if (Looper.myLooper() == Looper.getMainLooper()) userLiveData.value = cleared
        else userLiveData.postValue(cleared)
        // The stored user, auth, password and cast key are removed, but castKeyLiveData keeps its
        // current value.
        save.remove("logged_user")
        save.remove("auth")
        save.remove("password")
        save.remove("cast_key")
    }

    fun saveCastKey(key: String?) {
        castKeyLiveData.value = key
        save.put(key, "cast_key")
    }

    val needsTermsAcceptance: Boolean
        get() {
            val terms = configs?.terms
            val user = userLiveData.value?.user
            // All three must hold: terms text is non-empty, the user is authenticated, and
            // terms_accepted is not true, so a null flag still needs acceptance.
            return !terms.isNullOrEmpty()
                    && isAuthenticated
                    && user?.terms_accepted != true
        }

    fun acceptTerms() {
        if (isAuthenticated) {
            val u = user
            u?.terms_accepted = true
            saveUser(u)
        } else {
            // Without a session, acceptance is only stored under its own key, and
            // needsTermsAcceptance stays false because it requires isAuthenticated.
            save.put(true, "terms_accepted")
        }
    }

    /** The configs and user, under the call forms the screens use. */
    @JvmName("configsOrNull")
    fun getConfigs(): Configs? = configs

    /**
     * The JvmName keeps this function from clashing on the JVM with the getUser getter generated
     * for the user property, as configsOrNull does for configs.
     */
    @JvmName("userOrNull")
    fun getUser(): User? = user

    /** The same reads, under the names the post screens use. */
    fun isLoggedIn(): Boolean = isAuthenticated

    fun getUserData(): User? = user

    val preferences: TokenStorage get() = save
}
