/*
 * Event wrapping one PlatformPlaybackState value, with equality and hash taken from that value.
 */
package app.player.track;

import java.util.Objects;

public final class PlaybackStateChangeEvent extends PlayerEvent {

    /**
     * Chosen by PlayerEventListener.v, where any state code outside 1 to 4 becomes UNKNOWN.
     */
    public final PlatformPlaybackState state;

    public PlaybackStateChangeEvent(PlatformPlaybackState state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !obj.getClass().equals(PlaybackStateChangeEvent.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        PlaybackStateChangeEvent playbackStateChangeEvent = (PlaybackStateChangeEvent) obj;
        // Delegates to Objects.equals, so two events holding the same PlatformPlaybackState value
        // are equal.
        return Objects.equals(this.state, playbackStateChangeEvent.state);
    }

    @Override
    public final int hashCode() {
        int hashCode = PlaybackStateChangeEvent.class.hashCode() * 31;
        return Objects.hashCode(this.state) + hashCode;
    }

    @Override
    public final String toString() {
        return "PlaybackStateChangeEvent(state=" + this.state + ")";
    }
}
