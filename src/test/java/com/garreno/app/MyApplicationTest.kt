package com.garreno.app

import android.os.Looper
import com.onesignal.V0_2
import notification.ConcatAdapter
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MyApplicationTest {

    @Test
    fun onCreateSetsUpTheSdksToItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app is MyApplication)
        // the last SDK step of onCreate's OneSignal set-up: taps go to the app's handler
        assertTrue(V0_2.n is ConcatAdapter)
        // Firebase is set up: Remote Config, which the activities read, is there
        assertNotNull(Firebase.remoteConfig)
        assertNotNull(com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance())
    }
}
