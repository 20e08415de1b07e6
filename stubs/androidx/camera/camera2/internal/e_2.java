package androidx.camera.camera2.internal;

/** Stand-in for an obfuscated CameraX task no artifact holds under this name; a runs it. */
public interface e_2 {
    void a();
}
