package app.dispatch3;

/** Stand-in for the controller a media session interaction comes from. */
public final class ClientInfo {
    public final String packageName;

    public ClientInfo(String packageName) {
        this.packageName = packageName;
    }
}
