package androidx.camera.view;

import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for an obfuscated CameraX preview stream state observer no artifact holds under this name:
 * it publishes the preview stream state (b) and holds the pending flow that waits for streaming (e).
 */
public class a_2 implements androidx.camera.core.impl.Observable.Observer<Object> {
    public final MutableLiveData<PreviewView.StreamState> streamState = new MutableLiveData<>(PreviewView.StreamState.IDLE);
    public ListenableFuture<?> e;

    public void b(PreviewView.StreamState state) {
        streamState.postValue(state);
    }

    @Override
    public void onNewData(Object value) {
    }

    @Override
    public void onError(Throwable t) {
        b(PreviewView.StreamState.IDLE);
    }
}
