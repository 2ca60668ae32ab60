/* Stand-in for an outside collection helper (outside code): a collection's size, else a default of 10. */
package collect;

import java.util.Collection;

public final class CollectionSizes {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
