package app.dispatch3;

/** Stand-in for the session side of the binder: it runs controller commands on the session core. */
public class SessionStub {
    public final SessionCore sessionCore;
    public final app.media.util2.DividerOptionItemBinding controllerManager = new app.media.util2.DividerOptionItemBinding();
    public final java.util.Set<ControllerInfo> pendingControllers = new java.util.HashSet<>();

    public SessionStub(SessionCore sessionCore) {
        this.sessionCore = sessionCore;
    }

    /** The media item index a controller's index means on the player: controllers address the player's own timeline. */
    public int resolveMediaItemIndex(ControllerRecord controller, WrappedPlayer player, int index) {
        return index;
    }

    public SessionCompatState toSessionCompatState(Object playerInfo) {
        return new SessionCompatState(playerInfo);
    }
}
