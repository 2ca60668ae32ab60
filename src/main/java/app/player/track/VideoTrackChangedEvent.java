/*
 * Event carrying the selected video track id; equality, hashing and text all derive from that
 * single field.
 */
package app.player.track;

import java.util.Objects;

public final class VideoTrackChangedEvent extends PlayerEvent {
    public final String selectedTrackId;

    public VideoTrackChangedEvent(String str) {
        this.selectedTrackId = str;
    }

    public final boolean equals(Object obj) {
        // Requires the exact class, so a subclass instance is never equal to this one.
        if (obj != null && obj.getClass().equals(VideoTrackChangedEvent.class)) {
            if (this == obj) {
                return true;
            }
            return Objects.equals(this.selectedTrackId, ((VideoTrackChangedEvent) obj).selectedTrackId);
        }
        return false;
    }

    public final int hashCode() {
        // Class hash times 31 plus the id's hash, so equal events hash alike.
        return Objects.hashCode(this.selectedTrackId) + (VideoTrackChangedEvent.class.hashCode() * 31);
    }

    public final String toString() {
        return "VideoTrackChangedEvent(selectedTrackId=" + this.selectedTrackId + ")";
    }
}
