package preview;

import app.camera.DispatchingCallback;
import app.camera.capture.CaptureSurfaceRequest;

/**
 * Stand-in for the texture view side of a camera preview: the surface request it is serving, the
 * surface pending release, and the callback that completes the request.
 */
public class PreviewSurfaceHolder {
    public CaptureSurfaceRequest surfaceRequest;
    public Object pendingSurface;
    public DispatchingCallback completionCallback;
}
