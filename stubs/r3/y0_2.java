/* Stand-in for an outside immutable list (outside code): m is its size. */
package r3;

import java.util.List;

public class y0_2 {
    public final Object[] items;
    public final int m;

    public y0_2(List items) {
        this.items = items.toArray();
        this.m = this.items.length;
    }

    public Object get(int index) {
        return items[index];
    }

    public g0_2 listIterator(int index) {
        return new g0_2(this, index);
    }
}
