/*
 * Holds error codes as public static strings, each "Z" followed by the digits in its field's name,
 * alongside one message prefix. None of the fields is final, so any code may reassign one and
 * every later reader sees the new value.
 */
package errors;

public class ErrorCodes {

    public static String error5120 = "Z5120";
    public static String error5110 = "Z5110";
    /**
     * Unlike the codes, this value has no "Z" prefix and ends in a vertical bar, so text appended
     * to it follows the bar.
     */
    public static String verifyErrorMessage = "VerifyError|";

    /**
     * The 6xxx group and the 1xxx group below use the same "Z"-plus-digits form as the 5xxx pair
     * above.
     */
    public static String error6001 = "Z6001";

    public static String error6002 = "Z6002";

    public static String error6003 = "Z6003";

    public static String error1000 = "Z1000";

    public static String error1001 = "Z1001";

    public static String error1002 = "Z1002";

    public static String error1003 = "Z1003";

    public static String error1004 = "Z1004";

    public static String error1005 = "Z1005";

    public static String error1006 = "Z1006";

    public static String error1008 = "Z1008";

    public static String error1009 = "Z1009";

    public static String error1011 = "Z1011";

    public static String error1012 = "Z1012";

    public static String error1013 = "Z1013";

    public static String error1018 = "Z1018";

    public static String error1019 = "Z1019";

    public static String error1020 = "Z1020";

    public static String error1021 = "Z1021";

    public static String error1023 = "Z1023";

    public static String error1024 = "Z1024";

    public static String error1025 = "Z1025";

    public static String error1026 = "Z1026";

    public static String error1027 = "Z1027";

    public static String error1028 = "Z1028";

    public static String error1030 = "Z1030";

    public static String error1035 = "Z1035";

    public static String error1036 = "Z1036";

    public static String error1037 = "Z1037";
}
