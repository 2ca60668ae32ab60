/*
 * Stand-in for media3's utility class under its obfuscated name (outside code): Z turns
 * microseconds into milliseconds, keeping the unset time and both extremes.
 */
package i0;

public final class i0_2 {
    public static long Z(long timeUs) {
        if (timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE || timeUs == Long.MAX_VALUE) {
            return timeUs;
        }
        return timeUs / 1000;
    }
}
