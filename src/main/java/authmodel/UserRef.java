package authmodel;

// A signed-in user as the public API sees it.
public interface UserRef {
}
