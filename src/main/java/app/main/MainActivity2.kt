/*
 * Base activity that sets up the Cast context, a styled Custom Tabs intent and Firebase Remote
 * Config in onCreate, then ties its service links to the lifecycle. The Cast session listener is
 * added in onResume and removed in onPause. The Custom Tabs service is bound in onStart and
 * unbound in onStop, which clears the token so the next onStart binds again. Two repositories are
 * resolved lazily from the root scope. castContext may stay null, so every use of it goes through
 * safe calls.
 */
package app.main

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.W_2
import app.core.CoreActivity
import app.ui.callbacks.AuthSession
import app.util2.CommonUtils
import browser.TabIntentBuilder
import com.garreno.app.R
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import compat.ContextUtils
import component.ExtrasProvider
import storage.TokenStorage
import di.RootScopeQualifiers
import helper.ResourceHelper
import listener.CompleteListener
import media.DispatchHolder
import tabs.SurveyConnectionHolder
import tabs.SurveyServiceConnection

abstract class MainActivity2 : CoreActivity(), ExtrasProvider {
    lateinit var remoteConfig: FirebaseRemoteConfig

    override val koinContext: DispatchHolder
        get() = ResourceHelper.holder()

    val sessionListener = W_2(18)
    /**
     * Resolved once, on the first read of appRepository and under a lock, so concurrent first
     * reads share one instance.
     */
    val appRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(AuthSession::class, null, null) as AuthSession
    }
    val appRepository: AuthSession by appRepositoryLazy
    val mediaRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(TokenStorage::class, null, null) as TokenStorage
    }
    val mediaRepository: TokenStorage by mediaRepositoryLazy
    /**
     * Null when Play Services is unavailable or the shared instance cannot be obtained.
     */
    var castContext: CastContext? = null


    val observerRegistry = MutableLiveData<Any?>()
    val customTabsConnection = SurveyConnectionHolder()
    val customTabsIntentBuilder = TabIntentBuilder()

    /**
     * True only when each permission is granted; an empty array gives true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean = permissions.all {
        ContextUtils.checkSelfPermission(this, it) == PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val isGooglePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this)

        // getSharedInstance is tried only when the availability check returns SUCCESS. Any
        // exception it throws leaves castContext null instead of crashing onCreate.
        castContext = if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
            try {
                CastContext.getSharedInstance(this);
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // Cargar los colores desde recursos
        @ColorInt val colorNavigation = 0xFF000000.toInt() or ContextUtils.getColor(this, R.color.slate_blue)
        @ColorInt val colorToolbar = 0xFF000000.toInt() or ContextUtils.getColor(this, R.color.slate_blue)
        @ColorInt val colorDivider = ContextUtils.getColor(this, R.color.datePickerColor)
        @ColorInt val colorDesktopBar = ContextUtils.getColor(this, R.color.datePickerColor)

        // Configurar los colores personalizados
        val colorBundle = Bundle()
        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorToolbar)
        colorBundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", colorDesktopBar)
        colorBundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", colorNavigation)
        colorBundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", colorDivider)
        customTabsIntentBuilder.colorBundle = colorBundle
        customTabsIntentBuilder.colorsConfigured = true

        // Otras configuraciones del Custom Tab
        val tabIntent = customTabsIntentBuilder.intent as Intent
        tabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        tabIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)

        // Añadir animaciones
        customTabsIntentBuilder.startAnimations =
            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left)
        // The exit animation travels as a bundle extra on the intent, while the start animation is
        // kept on the builder.
        tabIntent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()
        )

        // Registrar esta actividad en la conexión del Custom Tab
        customTabsConnection.nestedConnectionCallback = this

        // Obtener la instancia de FirebaseRemoteConfig
        remoteConfig = Firebase.remoteConfig

        // Configurar los ajustes
        val configSettings = remoteConfigSettings {
            // Zero lets every fetchAndActivate reach the server instead of reusing cached values.
            minimumFetchIntervalInSeconds = 0
        }
        // Settings and XML defaults are requested before the fetch, so keys the server leaves out
        // can fall back to those defaults.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Establecer los valores por defecto desde el XML
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Llamar al método fetchAndActivate para obtener los valores más recientes
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(CompleteListener(this, 24))

    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to this activity that onCreate set.
        customTabsConnection.nestedConnectionCallback = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listener is registered only while the activity is in the
        // foreground.
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }


    override fun onResume() {
        super.onResume()
        castContext?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
    }

    override fun onStart() {
        super.onStart()
        // A non-null token means a session already exists, so binding is skipped.
        if (customTabsConnection.sessionToken == null) {
            val packageName: String? =
                CommonUtils.getPreferredCustomTabsPackage(null, this)
            if (packageName != null) {
                val connection = SurveyServiceConnection(customTabsConnection)
                customTabsConnection.connection = connection
                connection.setApplicationContext(applicationContext)
                val intent: Intent = Intent("android.support.customtabs.action.CustomTabsService");
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // BIND_AUTO_CREATE starts the service if needed; BIND_WAIVE_PRIORITY keeps the
                // binding from raising the service's process priority.
                val flags = Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY
                this.bindService(intent, connection, flags)
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // Runs only when onStart bound a connection. Clearing the token, session and connection
        // lets the next onStart bind again.
        customTabsConnection.connection?.let {
            this.unbindService(it)
            customTabsConnection.sessionToken = null
            customTabsConnection.customTabsSession = null
            customTabsConnection.connection = null
        }
    }
}
