/*
 * Wraps String.format so output does not depend on the device locale.
 */
package app.util5;

import java.util.Locale;

public class StringUtil {
    /**
     * Locale.US fixes digits and separators, so "%.1f" with 1.5 gives "1.5" on every device.
     */
    public static String format(String str, Object... args) {
        return String.format(Locale.US, str, args);
    }
}
