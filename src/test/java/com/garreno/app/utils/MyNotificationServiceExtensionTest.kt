/*
 * Passes a push payload to MyNotificationServiceExtension and then through the open handler. It
 * checks the title that is shown, that the notification extender returns the builder it is given,
 * the extension's NotificationManager, and that the tap starts MainActivity with the screen and id
 * from the payload.
 */
package com.garreno.app.utils

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.ReceivedEvent
import notification.ConcatAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyNotificationServiceExtensionTest {

    @Test
    fun tappedPushOpensTheMainActivityWithScreenAndId() {
        val context = RuntimeEnvironment.getApplication()
        // "custom" holds a JSON string, not an object; its "a" member carries the screen and id
        // that the tap must deliver as extras.
        val payload = JSONObject()
            .put("title", "New lesson")
            .put("custom", JSONObject().put("i", "n-1").put("a", JSONObject().put("screen", "lesson").put("id", "42")).toString())
        val event = ReceivedEvent(context, payload)
        val extension = MyNotificationServiceExtension()

        // The extension has to call complete on the event; if it does not, completed stays null
        // and the cast below throws.
        extension.remoteNotificationReceived(context, event)

        val shown = event.completed as OSMutableNotification
        assertEquals("New lesson", shown.title)
        // OneSignal runs the extender on the builder before it shows the notification
        val builder = NotificationCompat.Builder(context, "channel")
        // The extender must return the very builder it was given, not a new one.
        assertSame(builder, shown.notificationExtender.extend(builder))
        assertSame(context.getSystemService(NotificationManager::class.java), extension.notificationManager)

        // the tap goes to the handler that MyApplication sets
        ConcatAdapter(context, 4, false).notificationOpened(OSNotificationOpenedResult(shown, OSNotificationAction(OSNotificationAction.ActionType.Opened, null)))
        // nextStartedActivity removes and returns the first intent started since the app started.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("com.garreno.app.ui.MainActivity", intent.component?.className)
        assertEquals("lesson", intent.getStringExtra("screen"))
        assertEquals("42", intent.getStringExtra("id"))
    }
}
