/*
 * An interface that supplies the current time as a single long value.
 */
package timing;

public interface TimeSource {
    long getCurrentTime();
}
