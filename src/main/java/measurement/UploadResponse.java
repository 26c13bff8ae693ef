package measurement;

import java.io.IOException;
import java.util.Map;

/**
 * Keeps the last upload response for the uploader to act on.
 */
public final class UploadResponse {
    public String name;
    public int status;
    public IOException error;
    public byte[] body;
    public Map headers;

    /**
     * Each call replaces all five fields; nothing from an earlier response is kept.
     */
    public void record(String name, int status, IOException error, byte[] body, Map headers) {
        this.name = name;
        this.status = status;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }
}
