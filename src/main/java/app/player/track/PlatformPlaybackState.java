/*
 * Lists five playback states, each carrying a fixed int code from 0 to 4.
 */
package app.player.track;

import v4.CodeLookup;

public enum PlatformPlaybackState {
    IDLE(0),
    BUFFERING(1),
    READY(2),
    ENDED(3),
    UNKNOWN(4);

    public static final CodeLookup codeLookup = new CodeLookup(5);
    public final int code;

    PlatformPlaybackState(int code) {
        this.code = code;
    }
}
