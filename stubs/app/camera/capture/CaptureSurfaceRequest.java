package app.camera.capture;

import androidx.camera.core.SurfaceRequest;

/** Stand-in for a request for a surface to draw camera frames on: holds CameraX's SurfaceRequest. */
public final class CaptureSurfaceRequest {
    public final SurfaceRequest request;

    public CaptureSurfaceRequest(SurfaceRequest request) {
        this.request = request;
    }
}
