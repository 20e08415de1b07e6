package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in: what happens to a received notification once OneSignal has checked it. A valid one is
 * handed to OneSignal's own processing (same package).
 */
public class E_2 implements OSNotificationDataController.InvalidOrDuplicateNotificationCallback {
    private final boolean isRestoring;
    private final JSONObject json;
    private final Context context;
    private final int androidNotificationId;
    private final String jsonPayload;
    private final long sentTime;

    public E_2(boolean isRestoring, JSONObject json, Context context, int androidNotificationId, String jsonPayload, long sentTime) {
        this.isRestoring = isRestoring;
        this.json = json;
        this.context = context;
        this.androidNotificationId = androidNotificationId;
        this.jsonPayload = jsonPayload;
        this.sentTime = sentTime;
    }

    @Override
    public void onResult(boolean notProcessed) {
        if (notProcessed) {
            return;
        }
        OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, "Processing notification " + androidNotificationId + " sent at " + sentTime
                + (isRestoring ? " (restoring)" : "") + ": " + jsonPayload);
        BundleCompat bundle = BundleCompatFactory.getInstance();
        bundle.putString("json_payload", jsonPayload);
        bundle.putLong("timestamp", sentTime);
        bundle.putBoolean("is_restoring", isRestoring);
        NotificationBundleProcessor.processFromFCMIntentService(context, bundle);
    }
}
