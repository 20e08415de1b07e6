/*
 * Application that starts Koin, Firebase, the com.onesignal V0_2 object and the Facebook SDK in
 * order on creation. It then launches Amplify setup on the main scope and lesson-detail deletion
 * on the IO dispatcher, and the two coroutines do not wait for each other. As a subscription
 * observer, it stores the newest OneSignal user id in a lazily built TokenStorage.
 */
package com.garreno.app

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.kotlin.core.Amplify
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.garreno.persistence.repository.local.MyDatabase
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.splitcompat.SplitCompatApplication
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal.LOG_LEVEL
import com.onesignal.V0_2
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.DebugLog
import notification.ConcatAdapter
import app.ui.callbacks.DispatchFunction
import org.koin.core.context.startKoin
import storage.TokenStorage

class MyApplication : SplitCompatApplication(), OSSubscriptionObserver {

    override fun onCreate() {
        super.onCreate()
        // The lambda receives the KoinApplication being started and hands it to DispatchFunction.
        startKoin {
            DispatchFunction(this@MyApplication, 0).invoke(this)
        }
        FirebaseApp.initializeApp(this);

        V0_2.g = LOG_LEVEL.VERBOSE
        V0_2.f = LOG_LEVEL.NONE

        V0_2.D(this)
        val appId = resources.getString(R.string.onesignal_app_id)
        V0_2.T(appId)
        V0_2.n = ConcatAdapter(applicationContext, 4, false)
        if (V0_2.o) {
            V0_2.j()
        }
        V0_2.e(this)
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(this);
        // initAmplify suspends, so it needs a coroutine; MainScope runs it on the main dispatcher
        // without blocking onCreate.
        MainScope().launch {
            initAmplify()
        }
        // Disk work runs on Dispatchers.IO to keep it off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            MyDatabase.getInstance(this@MyApplication).lessonDao().deleteLessonDetails()
        }
    }

    /**
     * Built once on first access; synchronized initialization means concurrent first reads still
     * share one TokenStorage.
     */
    private val AppSettingsStore: Lazy<TokenStorage> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TokenStorage(this)
    }

    /**
     * Saves the new OneSignal user id when it differs from the stored one.
     */
    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
        val oneSignalPlayerId = stateChanges?.to?.userId
        AppSettingsStore.value.apply {
            // Both sides pass through toString, so a null new id and a missing stored value both
            // become "null" and no write happens.
            if (read(String::class.java, "onesignal_id").toString() != oneSignalPlayerId.toString())
                write(oneSignalPlayerId, "onesignal_id")
        }
    }

    private suspend fun initAmplify() {
        try {
            // Plugins are added before configure, as Amplify requires.
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin())

            // The list holds no "prod", so contains returns false and the else branch configures
            // from applicationContext.
            listOf("desenv", "vermelho", "verde").contains("prod").also {
                if (it) {
                    Amplify.configure(
                        AmplifyConfiguration.fromConfigFile(
                            applicationContext,
                            R.raw.amplifyconfiguration
                        ), applicationContext
                    )
                } else {
                    Amplify.configure(applicationContext)
                }
            }

            if (DebugLog.loggerCount() > 0) {
                DebugLog.log()
            }
            // The inner try catches only AuthException from the session fetch, so it never reaches
            // the outer handler.
            try {
                Amplify.Auth.fetchAuthSession()
                if (DebugLog.loggerCount() > 0) {
                    DebugLog.log()
                }
            } catch (error: AuthException) {
                if (DebugLog.loggerCount() > 0) {
                    error.toString()
                    DebugLog.log()
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            if (DebugLog.loggerCount() > 0) {
                error.printStackTrace()
                DebugLog.log()
            }
        }
    }
}
