/*
 * Immutable pair of a play position and a buffer position, with value equality and a hash over
 * both.
 */
package app.player.track;

public final class PlaybackState {

    public final long playPosition;

    public final long bufferPosition;

    public PlaybackState(long playPosition, long bufferPosition) {
        this.playPosition = playPosition;
        this.bufferPosition = bufferPosition;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Requires the exact class, then compares playPosition and checks bufferPosition only if
        // the first pair matches; any mismatch leaves result false.
        if (obj != null && obj.getClass().equals(PlaybackState.class)) {
            if (this == obj) {
                return true;
            }
            PlaybackState playbackState = (PlaybackState) obj;
            if (this.playPosition == playbackState.playPosition) {
                result = this.bufferPosition == playbackState.bufferPosition;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is (C*31 + H(play))*31 + H(buffer), where C is the class hash and H is
        // Long.hashCode, so swapping the two positions normally changes the hash; int overflow
        // just wraps.
        int hashCode = PlaybackState.class.hashCode() * 31;
        int result = (Long.hashCode(this.playPosition) + hashCode) * 31;
        return Long.hashCode(this.bufferPosition) + result;
    }

    @Override
    public final String toString() {
        return "PlaybackState(playPosition=" + this.playPosition + ", bufferPosition=" + this.bufferPosition + ")";
    }
}
