/*
 * Stand-in for media3's track format (outside code): the format facts that callers read, as
 * public fields left at their defaults until a caller sets them.
 */
package androidx.media3.common;

public class Format {
    public float frameRate;
    public String codecs;
    public String sampleMimeType;
    public int width;
    public int height;
    public int sampleRate;
    public int channelCount;
    public int bitrate;

    public Format() {
    }
}
