package androidx.camera.core.impl;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an obfuscated CameraX deferrable surface no artifact holds under this name: its lock (a),
 * use count (b), closed flag (c), termination future (e), and the global surface counts (m: used, n: total).
 */
public class O_2 {
    public static final AtomicInteger m = new AtomicInteger();
    public static final AtomicInteger n = new AtomicInteger();

    public final Object a = new Object();
    public int b;
    public boolean c;
    public final ListenableFuture<Void> e;

    public O_2(ListenableFuture<Void> terminationFuture) {
        this.e = terminationFuture;
    }

    /** Logs the surface counts with a reason. */
    public void e(int totalCount, int usedCount, String reason) {
        Log.d("DeferrableSurface", "Surface " + reason + " [total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }
}
