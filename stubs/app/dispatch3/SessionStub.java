package app.dispatch3;

/** Stand-in for the session side of the binder: it runs controller commands on the session core. */
public class SessionStub {
    public final SessionCore sessionCore;
    public final app.media.util2.DividerOptionItemBinding controllerManager = new app.media.util2.DividerOptionItemBinding();
    public final java.util.Set<ControllerInfo> pendingControllers = new java.util.HashSet<>();

    public SessionStub(SessionCore sessionCore) {
        this.sessionCore = sessionCore;
    }

    /** The media item index a controller's index means on the player: the same index, kept within the timeline. */
    public int resolveMediaItemIndex(ControllerRecord controller, WrappedPlayer player, int index) {
        return Math.max(0, Math.min(index, player.getMediaItemCount()));
    }

    public SessionCompatState toSessionCompatState(Object playerInfo) {
        return new SessionCompatState(playerInfo);
    }
}
