/* Stand-in for an outside list factory (outside code): n lists one element. */
package r3;

import java.util.Collections;

public final class i0_2 {
    public static y0_2 n(Object element) {
        return new y0_2(Collections.singletonList(element));
    }
}
