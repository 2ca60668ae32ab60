/*
 * Host side of the instance-manager channels: the binary messenger they are sent on, and the codec
 * shared by all of them, created on first use.
 */
package app.platform;

import app.codec.MessageCodec;

import q4.g_2;

public final class PigeonInstanceHost {
    public static final LazyCodec codec = new LazyCodec();

    public final g_2 binaryMessenger;

    public PigeonInstanceHost(g_2 binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }

    /** Creates the codec on the first getValue and returns that same codec afterwards. */
    public static final class LazyCodec {
        public MessageCodec value;

        public synchronized MessageCodec getValue() {
            if (value == null) {
                value = new MessageCodec();
            }
            return value;
        }
    }
}
