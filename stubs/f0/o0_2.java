/* Stand-in for media3's timeline window (outside code): a() live, i dynamic. */
package f0;

public class o0_2 {
    public boolean live;
    public boolean i;

    public boolean a() {
        return live;
    }
}
