/* String helpers: country code normalising and concatenation of any values. */
package app.text;

import java.util.Locale;

public abstract class StringUtil {
    /** Upper-cases a country code the same way in any locale; null stays null. */
    public static String normalizeCountryCode(String countryCode) {
        return countryCode == null ? null : countryCode.toUpperCase(Locale.US);
    }

    /** Joins the string forms of parts, with "null" for a null part. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
