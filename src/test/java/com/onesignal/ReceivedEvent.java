package com.onesignal;

import android.content.Context;
import org.json.JSONObject;

/** A push as OneSignal hands it to the app's extension, keeping what the extension completes it with. */
public class ReceivedEvent extends OSNotificationReceivedEvent {
    public OSNotification completed;

    public ReceivedEvent(Context context, JSONObject payload) {
        this(context, new OSNotification(null, payload, 1), payload);
    }

    private ReceivedEvent(Context context, OSNotification notification, JSONObject payload) {
        super(new OSNotificationController(context, notification, payload, false, true, 0L), notification);
    }

    @Override
    public synchronized void complete(OSNotification notification) {
        completed = notification;
    }
}
