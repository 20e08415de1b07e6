package app.camera.interop;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.impl.Config;

/** Stand-in for Camera2 capture request options: CameraX's interop CaptureRequestOptions. */
public class CaptureRequestOptions extends androidx.camera.camera2.interop.CaptureRequestOptions {
    public final int kind;

    public CaptureRequestOptions(Config config, int kind) {
        super(config);
        this.kind = kind;
    }

    /** The config option that carries the given capture request key. */
    public static Config.Option<Object> keyFor(CaptureRequest.Key<?> key) {
        return Camera2ImplConfig.createCaptureRequestOption(key);
    }
}
