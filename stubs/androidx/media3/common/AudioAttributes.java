/* Stand-in for media3's audio attributes (outside code): only the default attributes are called. */
package androidx.media3.common;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();
}
