/* Core of a player: the state events are sent from and the track selector it owns. */
package app.player;

import app.analytics.PlayerState;
import app.buffer.TrackSelector;

public final class MediaCore {
    public final PlayerState playerState;
    public final TrackSelector selector;

    public MediaCore(PlayerState playerState, TrackSelector selector) {
        this.playerState = playerState;
        this.selector = selector;
    }
}
