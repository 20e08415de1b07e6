package com.onesignal;

import android.os.Bundle;

import org.json.JSONObject;

/** Stand-in for the obfuscated OneSignal JSON helpers; hands on to OneSignal's own (same package). */
public final class O0_2 {
    private O0_2() {}

    /** A JSON value in a form that compares equal to the same value read elsewhere. */
    public static Object H(Object value) {
        return JSONUtils.normalizeType(value);
    }

    public static JSONObject f(Bundle bundle) {
        return NotificationBundleProcessor.bundleAsJSONObject(bundle);
    }
}
