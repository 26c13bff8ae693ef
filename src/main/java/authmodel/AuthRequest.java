package authmodel;

// A sign-in call; the tenant is null for the project's own users.
public final class AuthRequest {
    /**
     * Not final, so the tenant can be set after construction.
     */
    public String tenantId;

    public AuthRequest(String tenantId) {
        this.tenantId = tenantId;
    }
}
