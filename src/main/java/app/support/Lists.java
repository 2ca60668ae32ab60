/* Small list builders. */
package app.support;

import java.util.Collections;
import java.util.List;

public abstract class Lists {
    /** An immutable list holding only element, which may be null. */
    public static List<Object> listOf(Object element) {
        return Collections.singletonList(element);
    }
}
