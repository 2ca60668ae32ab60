/*
 * Wraps a list of audio tracks as a value whose equality, hash and text depend on that list alone.
 */
package app.player.track;

import java.util.List;
import java.util.Objects;

public final class NativeAudioTrackData {

    public final List exoPlayerTracks;

    public NativeAudioTrackData(List list) {
        this.exoPlayerTracks = list;
    }

    public final boolean equals(Object obj) {
        // Exact class match, so this is never equal to a NativeVideoTrackData holding the same
        // list.
        if (obj != null && obj.getClass().equals(NativeAudioTrackData.class)) {
            if (this == obj) {
                return true;
            }
            return Objects.equals(this.exoPlayerTracks, ((NativeAudioTrackData) obj).exoPlayerTracks);
        }
        return false;
    }

    public final int hashCode() {
        // Class hash times 31 plus the list's hash.
        return Objects.hashCode(this.exoPlayerTracks) + (NativeAudioTrackData.class.hashCode() * 31);
    }

    public final String toString() {
        return "NativeAudioTrackData(exoPlayerTracks=" + this.exoPlayerTracks + ")";
    }
}
