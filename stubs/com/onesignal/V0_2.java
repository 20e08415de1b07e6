package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the obfuscated OneSignal entry points the app calls; hands on to OneSignal's own (same package). */
public final class V0_2 {
    private V0_2() {}

    public static void b(OneSignal.LOG_LEVEL level, String message, Throwable throwable) {
        OneSignal.Log(level, message, throwable);
    }

    public static void D(Context context) {
        OneSignal.initWithContext(context);
    }

    /** Checks that [json] is a valid, not yet seen notification; [callback] gets the answer. */
    public static void I(Context context, JSONObject json, E_2 callback) {
        OneSignal.notValidOrDuplicated(context, json, callback);
    }
}
