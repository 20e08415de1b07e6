package com.garreno.app

import android.os.Looper
import com.onesignal.V0_2
import notification.ConcatAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MyApplicationTest {

    @Test
    fun onCreateSetsUpTheSdksToItsEnd() {
        shadowOf(Looper.getMainLooper()).idle()
        // the last SDK step of onCreate's OneSignal set-up: taps go to the app's handler
        assertTrue(V0_2.n is ConcatAdapter)
    }
}
