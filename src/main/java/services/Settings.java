/*
 * An empty class that Coordinator keeps in its settings field.
 */
package services;

public final class Settings {
}
