package com.onesignal;

import java.util.List;

/** Stand-in: the task that ends a session with its influences (kind 0); it logs them to OneSignal's log. */
public class x0_2 implements Runnable {
    private final int kind;
    private final Object owner;
    private final List<?> influences;

    public x0_2(int kind, Object owner, List<?> influences) {
        this.kind = kind;
        this.owner = owner;
        this.influences = influences;
    }

    @Override
    public void run() {
        OneSignal.Log(OneSignal.LOG_LEVEL.DEBUG, "OneSignal session ending with influences: " + influences);
    }
}
