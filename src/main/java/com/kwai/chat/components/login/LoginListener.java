/*
 * Receives login outcomes from BaseLoginHandler's notify methods, each tagged with the handler's
 * platform name.
 */
package com.kwai.chat.components.login;

public interface LoginListener {
    void onSuccess(String platform_name, String code, String access_token);

    void onError(String platform_name, int errorCode);

    void onCancel(String platform_name, int errorCode);

    void onStatus(String platform_name, int status);
}
