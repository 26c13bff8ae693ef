/*
 * An empty class that Coordinator keeps in its registry field.
 */
package services;

public final class Registry {
}
