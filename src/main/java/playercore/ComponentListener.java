package playercore;

// Hears the player's renderers and audio focus on the player's behalf.
public final class ComponentListener {
    public final playback.PlayerWrapper playerHolder;

    /**
     * Reaches the player through the wrapper rather than holding it directly.
     */
    public ComponentListener(playback.PlayerWrapper playerHolder) {
        this.playerHolder = playerHolder;
    }
}
