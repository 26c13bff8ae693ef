/*
 * An empty class that Manager keeps in its config field.
 */
package services;

public final class Config {
}
