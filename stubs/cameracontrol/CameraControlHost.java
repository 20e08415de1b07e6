package cameracontrol;

/** Stand-in for a camera's control object, as far as its capture pipeline goes. */
public class CameraControlHost {
    public final androidx.camera.core.impl.H_2 capturePipeline;

    public CameraControlHost(androidx.camera.core.impl.H_2 capturePipeline) {
        this.capturePipeline = capturePipeline;
    }
}
