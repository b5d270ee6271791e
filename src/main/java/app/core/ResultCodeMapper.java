/*
 * Keys for a result and an error message, plus a mapping of integer result codes onto a smaller
 * set of values.
 */
package app.core;

/**
 * WebView和SDK回调的结果码对应
 */

public class ResultCodeMapper {

    public static final String resultKey = "result";
    public static final String errorMsgKey = "error_msg";

    /**
     * Only 2 and 3 are singled out: 2 becomes 1 and 3 becomes 0, while any other value, for
     * example 4 or -1, becomes 2.
     */
    public static int mapStatusCode(int resultCode) {

        if (resultCode == 2) {
            return 1;
        } else if (resultCode == 3) {
            return 0;
        } else {
            return 2;
        }
    }

}
