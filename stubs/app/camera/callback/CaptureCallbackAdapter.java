package app.camera.callback;

/** Stand-in for an adapter that forwards capture callbacks to the wrapped callback. */
public class CaptureCallbackAdapter {
    public final Object callback;

    public CaptureCallbackAdapter(Object callback) {
        this.callback = callback;
    }
}
