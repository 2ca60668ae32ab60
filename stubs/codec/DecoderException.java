/* Stand-in for media3's decoder exception (outside code), with its codec info or null. */
package codec;

public class DecoderException extends Exception {
    public final CodecInfo codecInfo;

    public DecoderException(String message, Throwable cause, CodecInfo codecInfo) {
        super(message, cause);
        this.codecInfo = codecInfo;
    }
}
