package androidx.camera.view;

import app.camera.capture.CaptureSurfaceRequest;

/** Stand-in for an obfuscated CameraX preview listener no artifact holds under this name; a is its preview host. */
public class d_2 {
    /** The preview host: k0 receives each new surface request. */
    public static final class Host {
        public final SurfaceRequestSink k0;

        public Host(SurfaceRequestSink k0) {
            this.k0 = k0;
        }
    }

    /** Takes a surface request. */
    public interface SurfaceRequestSink {
        void a(CaptureSurfaceRequest request);
    }

    public final Host a;

    public d_2(Host a) {
        this.a = a;
    }
}
