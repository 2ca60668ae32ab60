/* Default values used when nothing better is known. */
package app.util;

public abstract class Defaults {
    /** The country assumed when none can be resolved. */
    public static final String countryCode = "US";
}
