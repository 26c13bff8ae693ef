package mapsapi;

import android.os.RemoteException;

/**
 * A failed call to the remote map renderer, rethrown unchecked.
 */
public final class RemoteCallException extends RuntimeException {
    /**
     * Keeps the RemoteException as the cause so callers can still inspect it.
     */
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
