/*
 * Process-wide static state shared by the Kwai login handler and the callback activity. It
 * initializes the SDK factory once, lazily creates one IKwaiAPI, and keeps a single
 * response-handler slot that dispatchResponse forwards to.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Application;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.Response;

final class KwaiApiHolder {
    private static IKwaiAPI api;
    /**
     * Holds one handler at a time, so setting a new one replaces the old.
     */
    private static IKwaiResponseHandler responseHandler;
    private static volatile boolean initialized = false;

    static IKwaiAPI getApi() {
        if (api == null) {
            api = KwaiAPIFactory.createKwaiAPI();
        }
        return api;
    }

    static void init(Application application, String appKey) {
        // The first app key wins; later init calls with any key do nothing.
        if (!initialized) {
            KwaiAPIFactory.init(application, appKey);
            initialized = true;
        }
    }

    static void setResponseHandler(IKwaiResponseHandler handler) {
        responseHandler = handler;
    }

    static void clearResponseHandler() {
        responseHandler = null;
    }

    static void dispatchResponse(Response response) {
        // A response that arrives while the slot is empty is dropped.
        if (responseHandler != null) {
            responseHandler.onResponse(response);
        }
    }
}
