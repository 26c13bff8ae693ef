package realtime;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Remote Config realtime server, which cannot be reached here: it records who asked and
// answers HTTP 200, or 401 when the request carries no auth token.
public final class ConfigServer {
    public final List<String> installationIds = new ArrayList<>();

    public synchronized int open(String installationId, String token) {
        installationIds.add(installationId);
        return token == null || token.isEmpty() ? 401 : 200;
    }
}
