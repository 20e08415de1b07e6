package app.media.util2;

/** The id of a piece of work, as its schedulers are told to cancel it. */
public final class WorkSpecId {
    public final String id;

    public WorkSpecId(String id) {
        this.id = id;
    }
}
