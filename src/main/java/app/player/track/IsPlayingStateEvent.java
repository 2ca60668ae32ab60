/*
 * Event carrying one isPlaying flag, with equality and hash taken from that flag alone.
 */
package app.player.track;

import app.util.ValueUtils;

public final class IsPlayingStateEvent extends PlayerEvent {

    public final boolean isPlaying;

    public IsPlayingStateEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or another class gives false; identical references return true before the flag is
        // compared.
        if (obj == null || !obj.getClass().equals(IsPlayingStateEvent.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        IsPlayingStateEvent isPlayingStateEvent = (IsPlayingStateEvent) obj;
        boolean value = this.isPlaying;
        boolean otherValue = isPlayingStateEvent.isPlaying;
        return ValueUtils.equal(value, otherValue);
    }

    @Override
    public final int hashCode() {
        int hashCode = IsPlayingStateEvent.class.hashCode() * 31;
        return ValueUtils.hash(this.isPlaying) + hashCode;
    }

    @Override
    public final String toString() {
        return "IsPlayingStateEvent(isPlaying=" + this.isPlaying + ")";
    }
}
