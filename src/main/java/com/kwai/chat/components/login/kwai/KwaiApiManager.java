/*
 * Process-wide static state for the Kwai SDK: a lazily created API object, a one-time init flag
 * and a single response-handler slot that dispatchResponse forwards to. Only the platform that
 * most recently set itself as handler receives responses.
 */
package com.kwai.chat.components.login.kwai;

import android.app.Application;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.Response;

/**
 * KwaiApi
 *
 */
final class KwaiApiManager {

    private static final String TAG = "KwaiApi";

    private static IKwaiAPI api;

    private static IKwaiResponseHandler responseHandler;

    private static volatile boolean initialized = false;

    static IKwaiAPI getApi() {
        if (api == null) {
            api = KwaiAPIFactory.createKwaiAPI();
        }
        return api;
    }

    /**
     * Only the first call initializes the SDK; later calls with another appId are ignored.
     */
    static void init(Application application, String appId) {
        if (!initialized) {
            KwaiAPIFactory.init(application, appId);
            initialized = true;
        }
    }

    static void setResponseHandler(IKwaiResponseHandler handler) {
        KwaiApiManager.responseHandler = handler;
    }

    static void clearResponseHandler() {
        KwaiApiManager.responseHandler = null;
    }

    /**
     * With no handler set, for example after clearResponseHandler, the response is silently
     * dropped.
     */
    static void dispatchResponse(Response response) {
        if (responseHandler != null) {
            responseHandler.onResponse(response);
        }
    }

    static void logoff() {
        if (api != null) {
            api.logoff();
        }
    }
}
