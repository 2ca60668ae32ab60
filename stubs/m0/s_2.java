/* Stand-in for a media3 runnable (outside code): kind 1 releases the player. */
package m0;

public class s_2 implements Runnable {
    public final b0 player;
    public final int kind;

    public s_2(b0 player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            player.z();
        }
    }
}
