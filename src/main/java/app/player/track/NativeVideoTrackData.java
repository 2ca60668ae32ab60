/*
 * Wraps a list of video tracks as a value whose equality, hash and text depend on that list alone.
 */
package app.player.track;

import java.util.List;
import java.util.Objects;

public final class NativeVideoTrackData {
    public final List exoPlayerTracks;

    public NativeVideoTrackData(List list) {
        this.exoPlayerTracks = list;
    }

    public final boolean equals(Object obj) {
        // Exact class match, so this is never equal to a NativeAudioTrackData holding the same
        // list.
        if (obj != null && obj.getClass().equals(NativeVideoTrackData.class)) {
            if (this == obj) {
                return true;
            }
            return Objects.equals(this.exoPlayerTracks, ((NativeVideoTrackData) obj).exoPlayerTracks);
        }
        return false;
    }

    public final int hashCode() {
        // Class hash times 31 plus the list's hash.
        return Objects.hashCode(this.exoPlayerTracks) + (NativeVideoTrackData.class.hashCode() * 31);
    }

    public final String toString() {
        return "NativeVideoTrackData(exoPlayerTracks=" + this.exoPlayerTracks + ")";
    }
}
