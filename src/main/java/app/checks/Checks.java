/* Runtime checks that fail with the exception the failed check calls for. */
package app.checks;

public abstract class Checks {
    /** Always throws: value cannot be used as the named type. */
    public static void throwCastException(Object value, String typeName) {
        String valueType = value == null ? "null" : value.getClass().getName();
        throw new ClassCastException(valueType + " cannot be cast to " + typeName);
    }
}
