/* Stand-in for media3's format under its obfuscated name (outside code): the same class as Format. */
package androidx.media3.common;

public class b_2 extends Format {
}
