/*
 * Holds one PlayerImpl so that other objects can reach the player through it.
 */
package playback;

public final class PlayerWrapper {
    public final PlayerImpl player;

    public PlayerWrapper(PlayerImpl player) {
        this.player = player;
    }
}
