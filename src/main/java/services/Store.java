/*
 * An empty class that Manager keeps in its store field.
 */
package services;

public final class Store {
}
