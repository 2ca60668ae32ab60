/*
 * Null-safe equality and hashing for the value classes' equals and hashCode; primitives arrive
 * boxed.
 */
package app.util;

public final class ValueUtils {
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A null value hashes to 0. */
    public static int hash(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
