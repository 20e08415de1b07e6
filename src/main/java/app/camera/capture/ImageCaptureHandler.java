package app.camera.capture;

import java.util.concurrent.Executor;

import app.media.util2.CredentialsBuilder;
import com.garreno.app.ui.stories.camera.PhotoCaptureCallback;

/** Stand-in for the image capture use case as the camera code calls it: take one picture with these options. */
public interface ImageCaptureHandler {
    void takePicture(CredentialsBuilder options, Executor executor, PhotoCaptureCallback callback);
}
