/*
 * Event that carries the id of the selected audio track in "group_track" form, as
 * PlayerEventListener.w builds it, with value equality over that id.
 */
package app.player.track;

import app.util.ValueUtils;

public final class AudioTrackChangedEvent extends PlayerEvent {

    /**
     * Null when w finds no qualifying group with a flagged track; equals and hashCode hand the
     * null to ValueUtils unchanged.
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
        String str = this.selectedTrackId;
        String str2 = audioTrackChangedEvent.selectedTrackId;
        return ValueUtils.equal(str, str2);
    }

    @Override
    public final int hashCode() {
        int hashCode = AudioTrackChangedEvent.class.hashCode() * 31;
        return ValueUtils.hash(this.selectedTrackId) + hashCode;
    }

    @Override
    public final String toString() {
        return "AudioTrackChangedEvent(selectedTrackId=" + this.selectedTrackId + ")";
    }
}
