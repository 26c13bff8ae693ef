/*
 * Declares no members and holds no state; it serves only as a type.
 */
package clocks;

public final class DefaultClock {
}
