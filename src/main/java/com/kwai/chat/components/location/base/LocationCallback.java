package com.kwai.chat.components.location.base;

/**
 * Told whether the location needed at sign-in was found.
 */
public interface LocationCallback {

    void onLoginSuccess(LocationInfo locationInfo);

    void onLoginFailed();
}
