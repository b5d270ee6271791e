/*
 * Result callback for mic and speaker actions, with an extra status change notice.
 */
package app.core;

public interface LinkMicCallback2 {

    void onFailure(int errorCode, String errorMsg);

    void onSuccess(Object object);

    void onStatusChanged(int status, String path);

}
