package androidx.camera.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.capture.CaptureSurfaceRequest;

/** Stand-in for an obfuscated CameraX preview listener no artifact holds under this name; a is its preview host. */
public class d_2 {
    /**
     * The preview host: k0 receives each new surface request, g holds the active stream state
     * observer, d the preview transform, b the implementation showing frames (and b() redraws it), e
     * whether the transform uses the view's own rotation.
     */
    public static final class Host {
        public final SurfaceRequestSink k0;
        public final AtomicReference<Object> g = new AtomicReference<>();
        public final Transform d = new Transform();
        public Object b;
        public boolean e;

        public Host(SurfaceRequestSink k0) {
            this.k0 = k0;
        }

        public void b() {
            if (b instanceof View) {
                ((View) b).requestLayout();
            }
        }
    }

    /** The preview transform: resolution (a), crop rect (b), rotation (c), sensor transform (d), target rotation (e), front facing (f), camera transform (g). */
    public static final class Transform {
        public Size a;
        public Rect b;
        public int c;
        public Matrix d;
        public int e;
        public boolean f;
        public boolean g;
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
