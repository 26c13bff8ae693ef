package streams;

import java.io.InputStream;

/**
 * The body of a loaded response.
 */
public abstract class ResponseStream extends InputStream {
}
