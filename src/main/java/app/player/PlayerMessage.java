/*
 * One message for a receiver, with its code and payload. markProcessed records the outcome and
 * wakes any sender waiting on this object's monitor.
 */
package app.player;

public final class PlayerMessage {
    public final Receiver receiver;
    public final int what;
    public final Object obj;

    public boolean processed;

    /** True when the receiver handled the message. */
    public boolean delivered;

    public PlayerMessage(Receiver receiver, int what, Object obj) {
        this.receiver = receiver;
        this.what = what;
        this.obj = obj;
    }

    public synchronized void markProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }

    /** Handles messages by code and payload. */
    public interface Receiver {
        void handleMessage(int what, Object obj) throws PlaybackException;
    }
}
