/*
 * Carries one float and a sink. applyTo sets the playback speed of the session's player whatever
 * the kind. dispatch sends the value to the binder as volume for kind 0 and as playback speed for
 * any other kind.
 */
package app.dispatch3;

import android.os.RemoteException;

/** Single-value command: forwards a float value to the player or the session binder. */
public final class ValueCommand implements RemoteCommand, ControllerTask {
    /**
     * sink must be a LegacySessionBridge here, while dispatch expects a ControllerCore; kind is
     * not read on this path.
     */
    @Override
    public void applyTo(ControllerRecord state) {
        ((LegacySessionBridge) sink)
                .session.player.setPlaybackSpeed(value);
    }

    public final int kind;
    public final Object sink;
    public final float value;

    public ValueCommand(
            Object sink, float value, int kind) {            this.sink = sink;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void dispatch(SessionBinder callbacks, int seq)
            throws RemoteException {
        switch (kind) {
            case 0:
                callbacks.sendVolume(((ControllerCore) sink).stub, seq, value);
                return;
            default:
                callbacks.sendPlaybackSpeed(((ControllerCore) sink).stub, seq, value);
                return;
        }
    }
}
