package app.dispatch3;

import android.os.RemoteException;

/** Remote command dispatcher interface. */
public interface RemoteCommand {
  /**
   * key tags the single binder call; implementations name it seq.
   */
  void dispatch(SessionBinder callbacks, int key) throws RemoteException;
}
