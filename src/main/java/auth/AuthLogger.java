package auth;

// The sign-in activity's logger; its messages go to android.util.Log under the activity's tag.
public final class AuthLogger {
}
