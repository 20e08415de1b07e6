package app.camera.view;

import app.camera.DispatchingCallback;

/**
 * Stand-in for the texture view implementation of a camera preview: the callback pending on the
 * surface release, and the surface future and handle it currently holds.
 */
public class TextureViewRenderer {
    public DispatchingCallback releaseCallback;
    public Object surfaceFuture;
    public Object surfaceHandle;
}
