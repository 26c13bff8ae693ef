/*
 * Handles a method call that arrived over a channel, answering through its result.
 */
package messaging;

public interface MethodHandler {
    void onMethodCall(MethodInvocation call, CallResult result);
}
