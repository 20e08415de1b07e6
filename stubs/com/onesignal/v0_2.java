package com.onesignal;

/**
 * Stand-in for an obfuscated OneSignal holder that switches on a kind: it carries a bundle (b) and
 * is the callback a processed push result is handed back to. The push service is not rebuilt:
 * handing a result back only records it.
 */
public class v0_2 implements G_2 {
    public final int kind;
    public Object b;
    public H_2 lastResult;

    public v0_2(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public void c(H_2 result) {
        lastResult = result;
    }
}
