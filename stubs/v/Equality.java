/* Stand-in for an outside equality helper (outside code): null-safe equals, and a hash with null as 0. */
package v;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
