/*
 * An empty class: it declares no fields, constructors or methods at all.
 */
package viewmodels;

public final class CreationData {
}
