/*
 * Receives the outcome of a login, each call tagged with the reporting platform's name.
 */
package com.kwai.chat.components.login;

public interface LoginCallback {
    void onSuccess(String platform, String code, String extraData);
    void onCancel(String platform, int errorCode);
    void onFailure(String platform, int errorCode);
}
