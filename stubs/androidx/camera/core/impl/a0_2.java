package androidx.camera.core.impl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for an obfuscated CameraX adapter no artifact holds under this name: a LiveData observer
 * that hands each result's value to a CameraX observer (b) while active (a).
 */
public final class a0_2 implements androidx.lifecycle.Observer<Object> {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final Observable.Observer<Object> b;

    public a0_2(Observable.Observer<Object> observer) {
        this.b = observer;
    }

    /** The executor the observer is called on is the caller's: LiveData delivers on the main thread. */
    public a0_2(java.util.concurrent.Executor executor, Observable.Observer<Object> observer) {
        this(observer);
    }

    @Override
    public void onChanged(Object result) {
        if (a.get()) {
            b.onNewData(((b0_2) result).a);
        }
    }
}
