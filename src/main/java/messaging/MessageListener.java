/*
 * Receives a decoded message together with the pair used to answer it.
 */
package messaging;

public interface MessageListener {
    void onMessage(Object message, tagged.TaggedPair reply);
}
