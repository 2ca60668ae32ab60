/*
 * Stand-in for an outside integer progression (outside code): first to last inclusive by a
 * non-zero step. last is the last value actually reached, so its iterator always ends.
 */
package span;

import java.util.Iterator;

public class IntSpan implements Iterable<Integer> {
    public static final IntSpan EMPTY = new IntSpan(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public IntSpan(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.step = step;
        if (step > 0 && first < last) {
            this.last = last - (int) (((long) last - first) % step);
        } else if (step < 0 && first > last) {
            this.last = last + (int) (((long) first - last) % -(long) step);
        } else {
            this.last = last;
        }
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntSpanIterator(first, last, step);
    }
}
