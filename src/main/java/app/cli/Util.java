package app.cli;

/**
 * Helpers shared by the parser classes.
 */
public class Util {

    /**
     * Removes the leading "--" or "-" of a token, so "--level" and "-l" become "level" and "l".
     *
     * @param str the token
     * @return the token without its leading hyphens
     */
    public static String stripLeadingHyphens(String str) {
        if (str.startsWith("--")) {
            return str.substring(2);
        }
        if (str.startsWith("-")) {
            return str.substring(1);
        }
        return str;
    }
}
