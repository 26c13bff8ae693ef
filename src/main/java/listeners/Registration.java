/*
 * A handle whose remove call undoes a listener registration.
 */
package listeners;

public interface Registration {
    void remove();
}
