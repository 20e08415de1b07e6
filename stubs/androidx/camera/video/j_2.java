package androidx.camera.video;

import android.view.Surface;

/** Stand-in for an obfuscated CameraX callback no artifact holds under this name: takes a new surface. */
public interface j_2 {
    void a(Surface surface);
}
