/* Stand-in for an outside list helper: n0 lists the given elements in order. */
package d5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class i_2 {
    public static List n0(Object[] elements) {
        return new ArrayList(Arrays.asList(elements));
    }
}
