/*
 * A callback interface whose implementations receive Event objects through handle.
 */
package events;

public interface EventHandler {
    void handle(Event event);
}
