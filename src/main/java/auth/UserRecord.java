package auth;

// A signed-in user, tied to the app it signed in to.
public final class UserRecord implements authmodel.UserRef {
    /**
     * Ties the user to one app; users of different apps differ by this name.
     */
    public final String appName;

    public UserRecord(String appName) {
        this.appName = appName;
    }
}
