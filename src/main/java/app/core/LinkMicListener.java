/*
 * Success or failure callback used for connecting and hanging up.
 */
package app.core;

public interface LinkMicListener {

    void onFailure(int errorCode, String errorMsg);

    void onSuccess(Object object);

}
