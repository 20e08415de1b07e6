package com.onesignal;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the two ways OneSignal's FCM receiver starts its processing service (a: job, b:
 * wakeful service), which its receiver keeps private. Both hand on to the receiver's own start
 * (same package), which picks the way by the same rule and falls back to the job itself.
 */
public final class FCMServiceStarter {
    private FCMServiceStarter() {}

    public static void a(Context context, Bundle bundle) {
        FCMBroadcastReceiver.startFCMService(context, bundle);
    }

    public static void b(Context context, Bundle bundle) {
        FCMBroadcastReceiver.startFCMService(context, bundle);
    }
}
