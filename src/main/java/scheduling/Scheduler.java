/*
 * An empty class; Coordinator keeps one in its scheduler field.
 */
package scheduling;

public final class Scheduler {
}
