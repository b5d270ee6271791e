/*
 * Turns link monitoring calls into custom statistic events for the logger, each carrying the app
 * id, IM SDK version, link version and, when known, the master server address. Every raw monitor
 * record is reported as IMSDK_TCPLINK_MONITOR_DATA, and certain commands also yield derived
 * events: socket connect success or failure, and launch or reconnect failure for a session error.
 * Successful Basic.Register results are counted, so later session results can be classed as a
 * first launch (count at most 1) or a reconnect (count above 1). logoff resets that count and the
 * user id. Exceptions thrown by the logger are caught and ignored.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;
import com.kwai.middleware.KwaiLoggerWrapper;

import java.util.HashMap;
import java.util.Map;

class KanasMonitor implements IMonitor {
    private static final String TAG = "KanasMonitor";

    private static final String PING_DOMAIN_KEY = "PING_DOMAIN_KEY";
    private static final String IM_CLIENT_CONFIG = "IM_CLIENT_CONFIG";

    /**
     * Shared across instances and read from shared preferences once, on the first
     * reportLoginStatus, with a built-in default.
     */
    private static String sPingDomain;

    private String mAppId;
    private String mImSdkVersion;
    private String mLinkVersion;

    private long mUserId;

    /**
     * Successful Basic.Register count since construction or the last logoff; a value above 1 marks
     * a reconnect.
     */
    private int mRegisterSuccessCount;

    private interface LogEventKey {
        String IMSDK_TCPLINK_LAUNCH_SUCCESS = "IMSDK_TCPLINK_LAUNCH_SUCCESS";
        String IMSDK_TCPLINK_RECONNECT_SUCCESS = "IMSDK_TCPLINK_RECONNECT_SUCCESS";
        String IMSDK_TCPLINK_RECONNECT_FAILED = "IMSDK_TCPLINK_RECONNECT_FAILED";
        String IMSDK_TCPLINK_LAUNCH_FAILED = "IMSDK_TCPLINK_LAUNCH_FAILED";
        String IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
        String IMSDK_TCPLINK_SOCKET_CONNECT_FAILED = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
        String IMSDK_TCPLINK_MONITOR_DATA = "IMSDK_TCPLINK_MONITOR_DATA";
        String IMSDK_NETWORK_FLOWCOST = "IMSDK_NETWORK_FLOWCOST";
    }


    private interface LogParamKey {
        String APP_ID = "appId";
        String IM_SDK_VERSION = "imsdkVersion";
        String LINK_VERSION = "linkVersion";

        String SERVER_LINK_IP = "serverLinkIp";
        String SERVER_LINK_PORT = "serverLinkPort";

        String TIME_COST = "timeCost";
        String ERROR_CODE = "errorCode";
        String PING_RESULT = "pingResult";

        String FROM = "from";
        String COMMAND = "command";
        String PACKET_LENGTH = "packetLength";
    }

    KanasMonitor() {
        // The link version is fixed when the monitor is created.
        mLinkVersion = String.valueOf(KwaiLinkGlobal.getLinkVersion());
    }

    @Override
    public void init(int appId, String deviceId, String devicePlatform, long userId, String language, String sdkVersion) {
        // Of the init arguments, only the app id, the user id and the IM SDK version are kept.
        mAppId = String.valueOf(appId);

        mUserId = userId;

        //ext扩展字段中取imsdk版本号
        mImSdkVersion = getImSdkVersion();
    }

    /**
     * ext扩展字段中取imsdk版本号
     */
    private String getImSdkVersion() {
        // Empty string when the client has no extension map. A map without the key gives null, and
        // getBasicLogInfoMap then looks it up again on each event because TextUtils.isEmpty treats
        // null as empty.
        return (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null)
                ? KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("imsdkVersion") : "";
    }

    @Override
    public void logoff() {
        mUserId = 0;

        mRegisterSuccessCount = 0;
    }

    @Override
    public void onMonitor(String clientIp, String serverIp, int serverPort, String command, int retCode, int cost, long timeStamp, int apnType, String apnName) {
        //login status
        reportLoginStatus(command, retCode, cost);

        Map<String, String> params = getBasicLogInfoMap();

        //参数
        params.put("clientIp", clientIp);
        params.put("serverIp", serverIp);
        params.put("serverPort", String.valueOf(serverPort));
        params.put("command", command);
        params.put("errorCode", String.valueOf(retCode));
        params.put("cost", String.valueOf(cost));
        // timeStamp is sent under the key seqId.
        params.put("seqId", String.valueOf(timeStamp));
        params.put("apnType", String.valueOf(apnType));
        params.put("apnName", apnName);
        // Zero after logoff.
        params.put("uid", String.valueOf(mUserId));

        try {
            //上报监控平台
            KwaiLoggerWrapper.get().addCustomStatEvent(LogEventKey.IMSDK_TCPLINK_MONITOR_DATA, params);
        } catch (Throwable e) {
            //do nothing
        }
    }

    @Override
    public void onMonitorImmediately(String clientIp, String serverIp, int serverPort, String command, int retCode, int cost, long timeStamp, int apnType, String apnName) {
        // There is no separate immediate path; reporting is the same as in onMonitor.
        onMonitor(clientIp, serverIp, serverPort, command, retCode, cost, timeStamp, apnType, apnName);
    }

    @Override
    public void onPacketData(PacketData p, int bytes, boolean send) {
        // A null packet is ignored; bytes becomes packetLength, and send selects sender or
        // receiver.
        if (p != null) {
            Map<String, String> params = getBasicLogInfoMap();

            params.put(LogParamKey.COMMAND, p.getCommand());
            params.put(LogParamKey.FROM, send ? "sender" : "receiver");
            params.put(LogParamKey.PACKET_LENGTH, String.valueOf(bytes));

            reportCustomEvent(LogEventKey.IMSDK_NETWORK_FLOWCOST, params);
        }
    }

    private void reportLoginStatus(String command, int retCode, int cost) {
        // Lazy one-time read; it needs the KwaiLinkGlobal context to be available.
        if (sPingDomain == null) {
            SharedPreferences preferences = KwaiLinkGlobal.getContext().getSharedPreferences(IM_CLIENT_CONFIG, Context.MODE_PRIVATE);
            sPingDomain = preferences.getString(PING_DOMAIN_KEY, "kuaishou.com");
        }

        Map<String, String> params = getBasicLogInfoMap();

        String event = null;
        switch (command) {
            case "KwaiLink.Socket":
                if (retCode == 0) {
                    //套接字连接耗时
                    params.put(LogParamKey.TIME_COST, String.valueOf(cost));
                    event = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS;
                } else {
                    //套接字连接失败
                    params.put(LogParamKey.ERROR_CODE, String.valueOf(retCode));
                    event = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_FAILED;
                }
                break;
            case "KwaiLink.Session":
                // Return code 2 counts as a session failure; other session codes produce no event.
                if (retCode == 2) {
                    //ping链接结果
                    params.put(LogParamKey.PING_RESULT, String.valueOf((NetworkUtils.ping(sPingDomain) > 0) ? 1 : 2));

                    // For example, after two successful registers the failure counts as a
                    // reconnect failure; with zero or one it counts as a launch failure.
                    event = (mRegisterSuccessCount > 1) ? LogEventKey.IMSDK_TCPLINK_RECONNECT_FAILED : LogEventKey.IMSDK_TCPLINK_LAUNCH_FAILED;
                }
                break;
            case "Basic.Register":
                if (retCode == 0) {
                    // Counted only: event stays null, so reportCustomEvent sends nothing.
                    mRegisterSuccessCount++;
                }
                break;
            default:
                break;
        }

        // Unmatched commands reach this call with a null event, which reportCustomEvent drops.
        reportCustomEvent(event, params);
    }

    /**
     * Nothing to delete, because this monitor keeps no queued events.
     */
    @Override
    public void deleteAllData() {
        //do nothing
    }

    @Override
    public void reportSessionOpen(int timeCost) {
        String event;
        Map<String, String> params = getBasicLogInfoMap();

        params.put(LogParamKey.TIME_COST, String.valueOf(timeCost));

        // This uses the same launch/reconnect split as failures: with a count of 1 the open is a
        // launch success, and with 2 or more it is a reconnect success.
        event = (mRegisterSuccessCount > 1) ? LogEventKey.IMSDK_TCPLINK_RECONNECT_SUCCESS : LogEventKey.IMSDK_TCPLINK_LAUNCH_SUCCESS;

        reportCustomEvent(event, params);
    }

    /**
     * 上报自定义事件，事件名为空时不上报
     */
    private void reportCustomEvent(String key, Map<String, String> params) {
        try {
            // TextUtils.isEmpty treats null as empty, so events without a name are dropped.
            if (!TextUtils.isEmpty(key)) {
                KwaiLoggerWrapper.get().addCustomStatEvent(key, params);
            }
        } catch (Throwable e) {
            //do nothing
        }
    }

    private Map<String, String> getBasicLogInfoMap() {
        Map<String, String> infoMap = new HashMap<>();

        // Falls back to the client app info when init has not supplied an app id, and looks up the
        // extension map again when the version is still empty.
        infoMap.put(LogParamKey.APP_ID, TextUtils.isEmpty(mAppId) ? String.valueOf(KwaiLinkGlobal.getClientAppInfo().getAppId()) : mAppId);
        infoMap.put(LogParamKey.IM_SDK_VERSION, TextUtils.isEmpty(mImSdkVersion) ? getImSdkVersion() : mImSdkVersion);
        infoMap.put(LogParamKey.LINK_VERSION, mLinkVersion);

        SessionManager.ServerAddress master = SessionManager.getInstance().getMasterAddress();
        Pair<String, Integer> serverAddress = master != null ? Pair.create(master.getIp(), master.getPort()) : null;
        // Server ip and port are added only when the session manager has a master address.
        if (serverAddress != null) {
            infoMap.put(LogParamKey.SERVER_LINK_IP, serverAddress.first);
            infoMap.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverAddress.second));
        }

        return infoMap;
    }
}
