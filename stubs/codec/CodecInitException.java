/* Stand-in for media3's decoder initialization exception (outside code), with its codec info or null. */
package codec;

public class CodecInitException extends Exception {
    public final LifecycleController codecInfo;

    public CodecInitException(String message, Throwable cause, LifecycleController codecInfo) {
        super(message, cause);
        this.codecInfo = codecInfo;
    }
}
