package measurement;

import java.io.IOException;
import java.util.Map;

/**
 * Receives the outcome of an upload request that failed or came back with an error status.
 */
public interface UploadResponseListener {
    /**
     * The arguments match UploadResponse.record in the same order.
     */
    void onResponseError(String name, int status, IOException error, byte[] body, Map headers);
}
