/*
 * Event that carries the id of the selected audio track in "group_track" form, as
 * PlayerEventListener.w builds it, with value equality over that id.
 */
package app.player.track;

import java.util.Objects;

public final class AudioTrackChangedEvent extends PlayerEvent {

    /**
     * Null when w finds no qualifying group with a flagged track; equals and hashCode hand the
     * null to Objects unchanged.
     */
    public final String selectedTrackId;

    public AudioTrackChangedEvent(String selectedTrackId) {
        this.selectedTrackId = selectedTrackId;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or another class gives false; only then are references and ids compared.
        if (obj == null || !obj.getClass().equals(AudioTrackChangedEvent.class)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        AudioTrackChangedEvent audioTrackChangedEvent = (AudioTrackChangedEvent) obj;
        return Objects.equals(this.selectedTrackId, audioTrackChangedEvent.selectedTrackId);
    }

    @Override
    public final int hashCode() {
        int hashCode = AudioTrackChangedEvent.class.hashCode() * 31;
        return Objects.hashCode(this.selectedTrackId) + hashCode;
    }

    @Override
    public final String toString() {
        return "AudioTrackChangedEvent(selectedTrackId=" + this.selectedTrackId + ")";
    }
}
