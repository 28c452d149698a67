/*
 * Groups thousands and keeps up to two decimals, using the default locale's symbols: 12345.678
 * gives "12,345.68" and 1000 gives "1,000".
 */
package x.lib.utils;

import java.text.DecimalFormat;

/**
 * Numbers with thousands separators ("12,345").
 */
public class XNumUtils {
    public static String getThousandUnitsFormat(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    public static String getThousandUnitsFormat(String value) {
        try {
            return getThousandUnitsFormat(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            // Unparseable text is returned as it is; null becomes "0".
            return value == null ? "0" : value;
        }
    }
}
