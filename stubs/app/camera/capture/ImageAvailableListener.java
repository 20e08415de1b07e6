package app.camera.capture;

import android.media.ImageReader;

import androidx.camera.core.impl.ImageReaderProxy;

import java.util.concurrent.Executor;

/** Stand-in for the bridge from an ImageReader's callback to a CameraX listener on its executor, while the reader is not paused. */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    private final camera.output.TypedCallback reader;
    private final Executor executor;
    private final ImageReaderProxy.OnImageAvailableListener listener;

    public ImageAvailableListener(camera.output.TypedCallback reader, Executor executor, ImageReaderProxy.OnImageAvailableListener listener) {
        this.reader = reader;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        executor.execute(() -> {
            if (!reader.paused) {
                listener.onImageAvailable(reader);
            }
        });
    }
}
