/* Stand-in for media3's tracks (outside code): a is the list of groups. */
package f0;

public class w0_2 {
    public final r3.y0_2 a;

    public w0_2(r3.y0_2 groups) {
        this.a = groups;
    }
}
