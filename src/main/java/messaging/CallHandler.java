/*
 * Asks its implementer to schedule a refresh for later.
 */
package messaging;

public interface CallHandler {
    void scheduleRefresh();
}
