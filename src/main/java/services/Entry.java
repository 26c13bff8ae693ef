/*
 * A class that declares no members or behavior of its own.
 */
package services;

public final class Entry {
}
