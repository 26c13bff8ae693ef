/*
 * Single-method value source that Flag calls to fetch a flag's value.
 */
package app.generic;

public interface Supplier {
    Object fetchValue();
}
