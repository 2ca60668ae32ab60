/*
 * Stand-in for media3's renderer playback exception (outside code): the error type, the format
 * being rendered (or null) and that format's support level.
 */
package renderer;

import androidx.media3.common.Format;

import playback.PlaybackError;

public class RendererError extends PlaybackError {
    public final int errorType;
    public final Format format;
    public final int formatSupport;

    public RendererError(String message, Throwable cause, int errorCode, int errorType, Format format, int formatSupport) {
        super(message, cause, errorCode);
        this.errorType = errorType;
        this.format = format;
        this.formatSupport = formatSupport;
    }
}
