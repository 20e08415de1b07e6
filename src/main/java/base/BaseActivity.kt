package base

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.AccessManager
import app.ui.main.MainViewModel
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import storage.TokenStorage

/** Base of the app's activities: session, storage, cast context and the shared view model. */
abstract class BaseActivity : AppCompatActivity() {

    private val storage: TokenStorage by inject()
    private val access: AccessManager by inject()
    private val sharedViewModel: MainViewModel by viewModel()

    /** Null when Play Services is missing or the cast context can't be had. */
    var castContext: CastContext? = null

    /** App-wide events the activity observes. */
    val events = MutableLiveData<Any?>()

    fun tokenStorage(): TokenStorage = storage

    fun accessManager(): AccessManager = access

    fun activityViewModel(): MainViewModel = sharedViewModel

    /** True only when every listed permission is granted. */
    fun permissions(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            castContext = try {
                CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                null
            }
        }
    }
}
