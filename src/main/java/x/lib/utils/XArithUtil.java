/*
 * Formats counts through BigDecimal; the text overload parses its input first.
 */
package x.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Large counts shortened for display: below 10000 as they are, else in units of 10000 ("1.2w").
 */
public class XArithUtil {
    public static String scale(double value) {
        if (Math.abs(value) < 10000) {
            // toPlainString keeps 100.0 as "100" after the trailing zeros are stripped, instead of
            // "1E+2".
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        }
        // Truncates toward zero: 12345 becomes 1.2345, then "1.2w"; 20000 gives "2w".
        return BigDecimal.valueOf(value / 10000).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
    }

    public static String scale(String value) {
        try {
            return scale(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            // Text that is not a number comes back unchanged; null gives "0".
            return value == null ? "0" : value;
        }
    }
}
