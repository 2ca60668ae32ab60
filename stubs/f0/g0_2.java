/* Stand-in for media3's playback exception under its obfuscated name (outside code). */
package f0;

import playback.PlaybackError;

public class g0_2 extends PlaybackError {
    public g0_2(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
