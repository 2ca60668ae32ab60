/* Stand-in for media3's playback exception (outside code), carrying a numeric error code. */
package playback;

public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
