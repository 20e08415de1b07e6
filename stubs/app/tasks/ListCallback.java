package app.tasks;

/** Stand-in for a merged callback runnable; kind 13 tells the listener that an audio track was released. */
public final class ListCallback implements Runnable {
    public interface ReleaseListener {
        void onAudioTrackReleased(Object info);
    }

    public final int kind;
    public final Object listener;
    public final Object info;

    public ListCallback(int kind, Object listener, Object info) {
        this.kind = kind;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        ((ReleaseListener) listener).onAudioTrackReleased(info);
    }
}
