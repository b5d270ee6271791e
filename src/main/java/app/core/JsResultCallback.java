package app.core;

/**
 * js callback 将js回来的结果传到native层
 */

public interface JsResultCallback {
    /**
     * Receives the script's result with its surrounding quotes stripped. The value may be null.
     */
    void onResult(String result);
}
