package app.dispatch3;

/** Stand-in for the task that applies a resumption result to a controller's player on its thread, and ends the interaction when asked. */
public final class ConnectionCallback implements Runnable {
    public final Object owner;
    public final SessionResult result;
    public final boolean finish;
    public final ClientInfo client;
    public MediaController controller;

    public ConnectionCallback(Object owner, SessionResult result, boolean finish, ClientInfo client) {
        this.owner = owner;
        this.result = result;
        this.finish = finish;
        this.client = client;
    }

    @Override
    public void run() {
        if (controller == null) {
            return;
        }
        MediaItemUtils.applyMediaItems(controller.player, result);
        media.ListenerUtils.handlePlayAction(controller.player);
        if (finish) {
            controller.finishInteraction(client);
        }
    }
}
