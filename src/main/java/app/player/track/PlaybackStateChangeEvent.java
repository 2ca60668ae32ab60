/*
 * Event wrapping one PlatformPlaybackState value, with equality and hash taken from that value.
 */
package app.player.track;

import app.util.ValueUtils;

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
        PlatformPlaybackState playbackState_pigeon2 = this.state;
        PlatformPlaybackState playbackState_pigeon3 = playbackStateChangeEvent.state;
        // Delegates to ValueUtils.equal, so two events holding the same PlatformPlaybackState value are
        // equal.
        return ValueUtils.equal(playbackState_pigeon2, playbackState_pigeon3);
    }

    @Override
    public final int hashCode() {
        int hashCode = PlaybackStateChangeEvent.class.hashCode() * 31;
        return ValueUtils.hash(this.state) + hashCode;
    }

    @Override
    public final String toString() {
        return "PlaybackStateChangeEvent(state=" + this.state + ")";
    }
}
