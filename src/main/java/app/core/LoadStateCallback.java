/*
 * Callback for loads that end empty or fail with an error code and message.
 */
package app.core;

public interface LoadStateCallback {

    void onEmpty();

    void onError(int error, String errorMsg);
}
