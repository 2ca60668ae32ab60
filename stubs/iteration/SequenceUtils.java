/* Stand-in for an outside sequence helper (outside code): fromIterator wraps an iterator as a one-shot sequence. */
package iteration;

import java.util.Iterator;

public final class SequenceUtils {
    public static <T> LazySequence<T> fromIterator(Iterator<T> iterator) {
        return new LazySequence<>(iterator);
    }
}
