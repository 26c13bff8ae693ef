/*
 * Receives a list of items to be processed together as one batch.
 */
package messaging;

import java.util.List;

public interface BatchHandler {
    void handle(List batch);
}
