/*
 * The codec of the player API's platform views; the in-process messenger hands objects on as they
 * are, so it adds nothing to the standard codec.
 */
package app.player.track;

public final class PlayerApiCodec extends q4.q_2 {
    public static final PlayerApiCodec INSTANCE = new PlayerApiCodec();

    public static PlayerApiCodec get() {
        return INSTANCE;
    }
}
