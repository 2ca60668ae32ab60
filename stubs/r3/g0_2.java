/* Stand-in for an outside list iterator (outside code). */
package r3;

import java.util.Iterator;

public class g0_2 implements Iterator {
    public final y0_2 list;
    public int next;

    public g0_2(y0_2 list, int next) {
        this.list = list;
        this.next = next;
    }

    @Override
    public boolean hasNext() {
        return next < list.m;
    }

    @Override
    public Object next() {
        // Past the end, this stub throws ArrayIndexOutOfBoundsException, unlike Iterator's
        // contract, which throws NoSuchElementException.
        return list.get(next++);
    }
}
