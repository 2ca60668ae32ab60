/* Stand-in for media3's decoder exception (outside code), with its codec info or null. */
package codec;

public class ReceiverHolder extends Exception {
    public final LifecycleController codecInfo;

    public ReceiverHolder(String message, Throwable cause, LifecycleController codecInfo) {
        super(message, cause);
        this.codecInfo = codecInfo;
    }
}
