/* Stand-in for an outside argument check helper (outside code): invalid always throws. */
package checks;

public final class ArgumentErrors {
    public static void invalid(String message) {
        throw new IllegalArgumentException(message);
    }
}
