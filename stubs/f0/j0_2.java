/*
 * Stand-in for media3's player listener (outside code): H isPlaying changed, b player error,
 * d timeline changed, i first frame rendered, v playback state changed, w tracks changed.
 */
package f0;

public interface j0_2 {
    default void H(boolean isPlaying) {
    }

    default void b(playback.PlaybackError error) {
    }

    default void d(int reason) {
    }

    default void i() {
    }

    default void v(int state) {
    }

    default void w(w0_2 tracks) {
    }
}
