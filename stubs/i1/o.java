/* Stand-in for media3's media source (outside code): it holds the item to open. */
package i1;

public class o {
    public final f0.x_2 mediaItem;

    public o(f0.x_2 mediaItem) {
        this.mediaItem = mediaItem;
    }
}
