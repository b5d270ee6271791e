/*
 * Static holder for the Kwai open SDK. It initializes the SDK once and creates a single IKwaiAPI
 * on first request. It also keeps one response handler, to which notifyResponse forwards SDK
 * responses. logoff acts only if the API has already been created.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Application;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.Response;

/**
 * 快手相关的API封装
 */

final class KwaiApi {

    private static final String TAG = "KwaiApi";

    private static IKwaiAPI sInstance;

    private static volatile boolean sInited;

    private static IKwaiResponseHandler sIKwaiResponseHandler;

    static IKwaiAPI getInstance() {
        // The API is created on the first call and reused afterwards.
        if (sInstance == null) {
            sInstance = KwaiAPIFactory.createKwaiAPI();
        }
        return sInstance;
    }

    static void setApplication(Application application, String appId) {
        // sInited blocks repeat initialization, so later calls with a different appId have no
        // effect.
        if (!sInited) {
            KwaiAPIFactory.init(application, appId);
            sInited = true;
        }
    }

    static void setIKwaiResponseHandler(IKwaiResponseHandler handler) {
        sIKwaiResponseHandler = handler;
    }

    static void removeKwaiResponseHandler() {
        sIKwaiResponseHandler = null;
    }

    static void notifyResponse(Response response) {
        // Responses that arrive while no handler is set are dropped.
        if (sIKwaiResponseHandler != null) {
            sIKwaiResponseHandler.onResponse(response);
        }
    }

    static void logoff() {
        if (sInstance != null){
            sInstance.logoff();
        }
    }
}
