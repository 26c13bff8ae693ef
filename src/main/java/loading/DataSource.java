/*
 * Fetches the response for a URI from a stream and may throw IOException.
 */
package loading;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    Object fetchResponse(Uri uri, streams.ResponseStream input) throws IOException;
}
