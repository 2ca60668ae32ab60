/*
 * Stand-in for an outside progression iterator (outside code). Its state is public: callers may
 * drive it through hasMore, nextValue, last and step instead of hasNext and next.
 */
package span;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IntSpanIterator implements Iterator<Integer> {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int nextValue;

    public IntSpanIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.hasMore = step > 0 ? first <= last : first >= last;
        this.nextValue = hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        int value = nextValue;
        if (value == last) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            nextValue = value + step;
        }
        return value;
    }
}
