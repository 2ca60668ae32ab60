/* Stand-in for media3's decoder counters (outside code): e counts rendered output buffers. */
package m0;

public class d_2 {
    public int e;
}
