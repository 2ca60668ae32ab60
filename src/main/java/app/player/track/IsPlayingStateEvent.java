/*
 * Event carrying one isPlaying flag, with equality and hash taken from that flag alone.
 */
package app.player.track;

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
        return this.isPlaying == isPlayingStateEvent.isPlaying;
    }

    @Override
    public final int hashCode() {
        int hashCode = IsPlayingStateEvent.class.hashCode() * 31;
        return Boolean.hashCode(this.isPlaying) + hashCode;
    }

    @Override
    public final String toString() {
        return "IsPlayingStateEvent(isPlaying=" + this.isPlaying + ")";
    }
}
