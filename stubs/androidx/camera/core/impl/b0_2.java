package androidx.camera.core.impl;

/** Stand-in for an obfuscated CameraX observable result no artifact holds under this name: its value a. */
public final class b0_2 {
    public final Object a;

    public b0_2(Object value) {
        this.a = value;
    }
}
