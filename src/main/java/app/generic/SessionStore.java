/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.generic;

public interface SessionStore {
}
