/* Stand-in for an outside sequence type (outside code): hands out its iterator once only. */
package iteration;

import java.util.Iterator;

public final class LazySequence<T> {
    public Iterator<T> source;

    public LazySequence(Iterator<T> source) {
        this.source = source;
    }

    public Iterator<T> iterator() {
        Iterator<T> it = source;
        if (it == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        source = null;
        return it;
    }
}
