package com.kwai.opensdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The open SDK's entry: send a request to the Kwai app and read its answer.
 */
public interface IKwaiAPI {
    int getKwaiAppSupportAPILevel();

    String getSdkVersion();

    boolean handleResponse(Intent intent, IKwaiResponseHandler handler, Activity activity);

    boolean isKwaiAppInstalled();

    boolean isKwaiAppSupportAPI();

    void logoff();

    boolean sendRequest(Activity activity, Request request);
}
