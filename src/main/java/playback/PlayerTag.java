/*
 * An empty class with no members; its instances carry only their identity.
 */
package playback;

public final class PlayerTag {
}
