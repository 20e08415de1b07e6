package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for an obfuscated CameraX camera no artifact holds under this name: its released capture
 * sessions (Z), state (e), reopen count (X), open device (p) and debug log (t).
 */
public class i_2 {
    public final Set<m_2> Z = new HashSet<>();
    public Enum<?> e;
    public int X;
    public CameraDevice p;

    public i_2(Enum<?> state) {
        this.e = state;
    }

    public void t(String msg, Throwable error) {
        Log.d("Camera2CameraImpl", msg, error);
    }
}
