/* Stand-in for media3's decoder initialization exception (outside code), with its codec info or null. */
package codec;

public class CodecInitException extends Exception {
    public final CodecInfo codecInfo;

    public CodecInitException(String message, Throwable cause, CodecInfo codecInfo) {
        super(message, cause);
        this.codecInfo = codecInfo;
    }
}
