package W2;

import java.io.IOException;
import java.util.Map;

/**
 * Receives the outcome of an upload request that failed or came back with an error status.
 */
public interface b0_2 {
    void onResponseError(String name, int status, IOException error, byte[] body, Map headers);
}
