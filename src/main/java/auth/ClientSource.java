package auth;

// The auth instance a reCAPTCHA state fetches its clients for.
public interface ClientSource {
}
