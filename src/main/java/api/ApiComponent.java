/*
 * Declares no methods, so implementing it only tags a type.
 */
package api;

public interface ApiComponent {
}
