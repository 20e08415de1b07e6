package com.onesignal;

/** Stand-in for the obfuscated OneSignal session logger: debug lines go to OneSignal's log. */
public final class f1_2 {
    private f1_2() {}

    public static void e(String message) {
        OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, message);
    }
}
