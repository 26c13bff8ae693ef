package measurement;

import com.google.android.gms.common.api.internal.G_2;

// A sign-out that disconnects its connection's API client (TaskRunner kind 18).
public final class SignOutTask {
    public final G_2 manager;

    /**
     * The manager is fixed for the task's life.
     */
    public SignOutTask(G_2 manager) {
        this.manager = manager;
    }
}
