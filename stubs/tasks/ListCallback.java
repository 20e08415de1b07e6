package tasks;

import app.dispatch3.ClientInfo;
import app.dispatch3.ConnectionCallback;
import app.dispatch3.MediaController;

/** Stand-in for the task that runs a controller interaction's callback against that controller. */
public final class ListCallback implements Runnable {
    public final MediaController controller;
    public final ClientInfo client;
    public final ConnectionCallback call;

    public ListCallback(MediaController controller, ClientInfo client, ConnectionCallback call) {
        this.controller = controller;
        this.client = client;
        this.call = call;
    }

    @Override
    public void run() {
        call.controller = controller;
        call.run();
    }
}
