/* Checked exception for a failure during playback. */
package app.player;

public class PlaybackException extends Exception {
}
