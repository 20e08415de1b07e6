package androidx.camera.video.internal.encoder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import videoencoder.EncoderListener;

/**
 * Stand-in for an obfuscated CameraX video encoder no artifact holds under this name: its log tag (a),
 * lock (b), pending buffer completers (l_2) and buffer requests (m), state (t), and the listener (r)
 * with the executor (s) it is called on; h is the encoder's own executor, n its pending tasks.
 */
public class f_2 {
    public final String a;
    public final Object b = new Object();
    public final Set<Object> l_2 = new HashSet<>();
    public final Set<Object> m = new HashSet<>();
    public final Set<Object> n = new HashSet<>();
    public Enum<?> t;
    public EncoderListener r;
    public Executor s;
    public final Executor h;

    public f_2(String tag, Enum<?> state, Executor h) {
        this.a = tag;
        this.t = state;
        this.h = h;
    }

    /** Reports an encode error with the given code to the listener, on its executor. */
    public void b(int code, String message, Throwable cause) {
        EncoderListener listener;
        Executor executor;
        synchronized (b) {
            listener = r;
            executor = s;
        }
        executor.execute(() -> listener.onEncodeError(new EncodeException(code, message, cause)));
    }
}
