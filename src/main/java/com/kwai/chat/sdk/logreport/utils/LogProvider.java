/*
 * Builds the common parameter map attached to log reports: app id, a fixed SDK version string, and
 * the link server's IP and port. The server address is cached in a static field once the link
 * client returns a non-empty value. While it stays empty, every call asks the link client again.
 */
package com.kwai.chat.sdk.logreport.utils;

import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.sdk.logreport.config.LogConstants;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LogProvider {
    private static String serverAddress;

    @WorkerThread
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        return getCommonParams(params);
    }

    public static Map<String, Object> getCommonParams(Map<String, Object> params) {
        // The app id is read only when user info is non-null; otherwise an empty string is stored.
        params.put(LogConstants.ParamKey.APP_ID, KwaiSignalManager.getInstance().getUserInfo() != null ? KwaiSignalManager.getInstance().getAppInfo().getAppId() : "");
        params.put(LogConstants.ParamKey.IM_SDK_VERSION, "2.8.0.85");
        if (TextUtils.isEmpty(serverAddress)) {
            serverAddress = KwaiSignalManager.getInstance().getLinkClient().getMasterSessionServerAddress();
        }
        if (!TextUtils.isEmpty(serverAddress)) {
            String[] serviceAddress = serverAddress.split(":");
            // An address such as "a:1" gives IP "a" and port "1"; one without a colon gives a
            // single part, and the map returns without IP or port.
            if (serviceAddress.length < 2) {
                return params;
            }
            params.put(LogConstants.ParamKey.SERVER_LINK_IP, serviceAddress[0]);
            params.put(LogConstants.ParamKey.SERVER_LINK_PORT, serviceAddress[1]);
        }
        return params;
    }
}
