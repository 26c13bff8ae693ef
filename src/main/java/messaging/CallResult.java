/*
 * Marks an object that receives a method call's answer; ReplyResult is one such object.
 */
package messaging;

public interface CallResult {
}
