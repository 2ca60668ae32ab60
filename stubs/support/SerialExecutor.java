/* Stand-in for an outside helper class (outside code): areEqual is a null-safe equals. */
package support;

public final class SerialExecutor {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
