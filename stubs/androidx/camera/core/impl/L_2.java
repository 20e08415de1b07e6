package androidx.camera.core.impl;

/** Stand-in for an obfuscated CameraX observable of a constant no artifact holds under this name: a.b is its value. */
public final class L_2 {
    public static final class Holder {
        public final Object b;

        public Holder(Object value) {
            this.b = value;
        }
    }

    public final Holder a;

    public L_2(Object value) {
        this.a = new Holder(value);
    }
}
