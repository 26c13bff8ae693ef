package ids;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

// This installation's id, made once and kept in preferences, and its auth token. The installations server
// cannot be reached here, so the token comes from a stand-in: it is minted locally from the id and the time.
public final class IdClient {
    private final SharedPreferences prefs;

    public IdClient(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Synchronized so that two first calls cannot make and store two different ids.
     */
    public synchronized Task<String> fetchId() {
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    public Task<String> fetchToken() {
        // Uses the stored id, so the token always matches it. The millisecond time makes tokens
        // from different moments differ.
        return Tasks.forResult(fetchId().getResult() + "." + System.currentTimeMillis());
    }
}
