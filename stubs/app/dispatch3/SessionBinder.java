package app.dispatch3;

import android.os.Bundle;
import android.os.RemoteException;

import mediacommon.BundleListWrapper;

/**
 * Stand-in for the media session's binder interface (calls a controller sends to its session). Each
 * call carries the controller's stub and a sequence number that tags the call.
 */
public interface SessionBinder {
    /** The session-side controller this binder serves. */
    MediaController getController();

    void moveMediaItems(ControllerStub caller, int seq, int fromIndex, int toIndex, int newIndex) throws RemoteException;

    void sendVolume(ControllerStub caller, int seq, float volume) throws RemoteException;

    void sendPlaybackSpeed(ControllerStub caller, int seq, float speed) throws RemoteException;

    void replaceMediaItemRange(ControllerStub caller, int seq, int fromIndex, int toIndex, BundleListWrapper items) throws RemoteException;

    void insertMediaItems(ControllerStub caller, int seq, int index, BundleListWrapper items) throws RemoteException;

    void removeMediaItemRange(ControllerStub caller, int seq, int fromIndex, int toIndex) throws RemoteException;

    void setMediaItemsWithStartIndex(ControllerStub caller, int seq, BundleListWrapper items, int startIndex, long startPositionMs) throws RemoteException;

    void sendAudioSettings(ControllerStub caller, int seq, Bundle audioAttributes, boolean handleAudioFocus) throws RemoteException;
}
