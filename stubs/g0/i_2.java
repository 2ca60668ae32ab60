/*
 * Stand-in for two outside helpers under one obfuscated name: S wraps a reply value in a
 * one-element list, as the generated channel code does, and m checks an argument.
 */
package g0;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    public static List S(Object value) {
        List list = new ArrayList();
        list.add(value);
        return list;
    }

    public static void m(boolean condition, String template, long value) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }
}
