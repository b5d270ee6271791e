/*
 * Turns monitor events into log messages sent through the AzerothHub logger under the tag "link".
 * Each message carries the app id, package name, IM SDK version and link version from baseParams
 * plus fields for that event, serialized to JSON with Gson. initialize stores the app id and uid;
 * reset clears the uid and the launch-failure counter, which decides whether connect results are
 * logged as launch or reconnect events. Every event except the TCP monitor data is sampled with a
 * ConfigManager ratio, all of them are skipped while LinkSwitch reports that reporting is
 * disabled, and any exception thrown while logging is swallowed.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.chat.kwailink.session.ConnectionNames;
import com.kwai.chat.kwailink.session.PendingRequest;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;
import com.kwai.middleware.azeroth.AzerothHub;
import com.kwai.middleware.azeroth.utils.JsonUtils;
import com.kwai.middleware.azeroth.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

class MonitorReporter implements MonitorListener {
    /**
     * Sent as linkVersion in every event through baseParams.
     */
    private String linkVersion = "2.5.6";
    private String imsdkVersion;
    /**
     * reportConnectSuccess and the session-failure branch both post-increment this counter, so
     * only the first such event after construction or reset is a launch event. After reset, a
     * connect success logs LAUNCH_SUCCESS (0 becomes 1) and a later session failure logs
     * RECONNECT_FAILED.
     */
    private int launchFailedTimes;
    private long uid;
    private String appId;

    //************************** MonitorListener实现 **************************
    @Override
    public void initialize(int symbol, String userId, String deviceId, long uid, String token,
                           String extraConfig) {
        // Used by baseParams only when KwaiLinkGlobals.getAppId() returns 0.
        this.appId = String.valueOf(symbol);
        this.uid = uid;
        imsdkVersion = readImsdkVersion();
    }

    private String readImsdkVersion() {
        // Gives "" when the map is null and null when the key is absent; baseParams reads it again
        // while the value is still empty.
        return KwaiLinkGlobals.getClientAppInfo().getExtensionInfoMap() != null
                ? KwaiLinkGlobals.getClientAppInfo().getExtensionInfoMap().get("imsdkVersion") : "";
    }

    @Override
    public void reset() {
        uid = 0;
        launchFailedTimes = 0;
    }

    @Override
    public void release() {

    }

    @Override
    public void reportTcpMonitor(String localIp, String remoteIp, int remotePort, int socketReason, String command,
                                 int reason, int cost, long seqId, int netType, String apnName) {
        // Any socket or session event is logged first; the monitor data below is then logged
        // without sampling.
        reportSocketOrSession(command, reason, cost, remoteIp, remotePort, socketReason);
        Map<String, Object> params = baseParams();
        params.put("clientIp", localIp);
        params.put("serverIp", remoteIp);
        params.put("serverPort", String.valueOf(remotePort));
        params.put("command", command);
        params.put("errorCode", String.valueOf(reason));
        params.put("cost", String.valueOf(cost));
        params.put("seqId", String.valueOf(seqId));
        params.put("apnType", String.valueOf(netType));
        params.put("apnName", apnName);
        params.put("uid", String.valueOf(uid));
        // With master set to true, this adds connection "master" and the master address's details
        // alongside the serverIp fields above.
        addConnectionInfo(params, true, remoteIp, remotePort, socketReason);
        try {
            if (!LinkSwitch.isReportDisabled()) {
                AzerothHub.get().getLogger().logMessage("link", "IMSDK_TCPLINK_MONITOR_DATA",
                        JsonUtils.GSON.toJson(params));
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void reportPacketFlow(PacketData packet, PendingRequest req, int traffic, boolean fromLocal, String ip, int port, int socketReason) {
        // startTime stays 0 without a request, which skips the timing event below.
        long startTime = 0;
        if (null != req) {
            startTime = req.getStartTime();
        }
        if (packet != null) {
            Map<String, Object> params = baseParams();
            // Separate copies keep the flow event and the timing event from sharing entries.
            Map<String, Object> flowParams = new HashMap<>(params);
            flowParams.put("command", packet.getCommand());
            flowParams.put("from", fromLocal ? "sender" : "receiver");
            flowParams.put("packetLength", String.valueOf(traffic));
            flowParams.put("protocol", protocolName(socketReason));
            flowParams.put("serverLinkIp", ip);
            flowParams.put("serverLinkPort", port);
            if (req != null && req.getReason() != null) {
                flowParams.put("reason", req.getReason());
            }
            sendLogEvent("IMSDK_NETWORK_FLOWCOST", packet.getTopic(), ConfigManager.getFlowSampleRatio(), flowParams);
            if (startTime > 0) {
                Map<String, Object> cmdFlowParams = new HashMap<>(params);
                cmdFlowParams.put("command", packet.getCommand());
                cmdFlowParams.put("timeCost", SystemClock.elapsedRealtime() - startTime);
                cmdFlowParams.put("protocol", protocolName(socketReason));
                cmdFlowParams.put("serverLinkIp", ip);
                cmdFlowParams.put("serverLinkPort", port);
                if (req != null && req.getReason() != null) {
                    cmdFlowParams.put("reason", req.getReason());
                }
                // The packet's flags decide between the success and failed events; on failure the
                // flags value is also added as errorCode.
                if (ErrorCodes.isSuccess(packet.getFlags())) {
                    sendLogEventWithJson("IMSDK_TCPLINK_MESSAGESEND_SUCCESS", packet.getTopic(),
                            JsonUtils.GSON.toJson(cmdFlowParams));
                } else {
                    cmdFlowParams.put("errorCode", packet.getFlags());
                    sendLogEventWithJson("IMSDK_TCPLINK_MESSAGESEND_FAILED", packet.getTopic(),
                            JsonUtils.GSON.toJson(cmdFlowParams));
                }
            }
        }
    }

    @Override
    public void reportSendFailure(PendingRequest req, int reason, String ip, int port, int socketReason) {
        // A null request logs nothing.
        if (null != req) {
            Map<String, Object> params = new HashMap<>(baseParams());
            params.put("command", req.getCommand());
            params.put("errorCode", reason);
            params.put("protocol", protocolName(socketReason));
            params.put("serverLinkIp", ip);
            params.put("serverLinkPort", port);

            if (req.getReason() != null) {
                params.put("reason", req.getReason());
            }
            sendLogEventWithJson("IMSDK_TCPLINK_MESSAGESEND_FAILED",
                    req.getPacketData() != null ? req.getPacketData().getTopic() : "",
                    JsonUtils.GSON.toJson(params));
        }
    }

    private String protocolName(int index) {
        String protocol = ConnectionNames.getTransportName(index);
        // Maps a missing transport name to "" so the JSON never holds a null protocol.
        return null == protocol ? "" : protocol;
    }

    private void reportSocketOrSession(String tag, int reason, int cost, String ip, int port, int socketReason) {
        Map<String, Object> params = baseParams();
        String eventName = null;
        // Only these two tags can produce an event; any other tag, or a session reason other than
        // 2, leaves eventName null, and sendLogEvent drops events with an empty name.
        switch (tag) {
            case "KwaiLink.Socket": {
                params.put("protocol", protocolName(socketReason));
                params.put("serverLinkIp", ip);
                params.put("serverLinkPort", String.valueOf(port));
                // Reason 0 means the socket connected, and only then is the cost sent as timeCost.
                if (reason == 0) {
                    params.put("timeCost", String.valueOf(cost));
                    eventName = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
                } else {
                    params.put("errorCode", String.valueOf(reason));
                    eventName = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
                }
                break;
            }
            case "KwaiLink.Session": {
                if (reason == 2) {
                    // pingResult is 1 when the ping returns 0 or more, and 2 otherwise.
                    params.put("pingResult", String.valueOf(NetworkUtils.ping(ConfigManager.getPingHost()) >= 0 ? 1 : 2));
                    addConnectionInfo(params, false, ip, port, socketReason);
                    eventName =
                            (launchFailedTimes++ > 0) ? "IMSDK_TCPLINK_RECONNECT_FAILED" : "IMSDK_TCPLINK_LAUNCH_FAILED";
                }
                break;
            }
        }
        sendLogEvent(eventName, "", ConfigManager.getSampleRatio(), params);
    }

    @Override
    public void reportConnectSuccess(String ip, int port, String protocol) {
        long startTime = SessionManager.getInstance().getConnectStartTime();
        long endTime = SystemClock.elapsedRealtime();
        // Logs only when a start time was recorded and time has passed since: start 5,000 and end
        // 5,800 logs timeCost "800".
        if (startTime > 0 && endTime > startTime) {
            Map<String, Object> params = baseParams();
            params.put("timeCost", String.valueOf(endTime - startTime));
            params.put("protocol", protocol);
            params.put("serverLinkIp", ip);
            params.put("serverLinkPort", String.valueOf(port));
            sendLogEvent(launchFailedTimes++ > 0
                            ? "IMSDK_TCPLINK_RECONNECT_SUCCESS"
                            : "IMSDK_TCPLINK_LAUNCH_SUCCESS", "", ConfigManager.getSampleRatio(),
                    params);
        }
    }

    private void sendLogEvent(final String eventName, final String taskId, final float value, Map<String, Object> params) {
        try {
            if (!StringUtils.isEmpty((CharSequence) eventName)) {
                // An event is kept with the probability of its sample ratio.
                String json = JsonUtils.GSON.toJson(params);
                // Math.random() returns a value in [0, 1), so a ratio of 0.25 keeps about one
                // event in four, 1 keeps all of them and 0 keeps none.
                if (!LinkSwitch.isReportDisabled() && Math.random() < value) {
                    AzerothHub.get().getLogger().logMessage("link", eventName, json);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    private void sendLogEventWithJson(final String eventName, final String taskId, final String jsonStr) {
        try {
            if (!StringUtils.isEmpty((CharSequence) eventName)) {
                // Always uses the general sample ratio, even for the send events built in
                // reportPacketFlow; null JSON is sent as "".
                if (!LinkSwitch.isReportDisabled() && Math.random() < ConfigManager.getSampleRatio()) {
                    AzerothHub.get().getLogger().logMessage("link", eventName, StringUtils.emptyIfNull(jsonStr));
                }
            }
        } catch (Throwable ignore) {

        }
    }

    private Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        // The global app id wins unless it is 0, in which case the id stored by initialize is
        // used, or "" if none was stored.
        params.put("appId", KwaiLinkGlobals.getAppId() == 0 ? StringUtils.emptyIfNull(appId) : String.valueOf(KwaiLinkGlobals.getAppId()));
        params.put("kpn", StringUtils.emptyIfNull(KwaiLinkGlobals.getSystemInfo().getPackageName()));
        params.put("imsdkVersion", StringUtils.isEmpty((CharSequence) imsdkVersion) ? readImsdkVersion() : imsdkVersion);
        params.put("linkVersion", linkVersion);
        return params;
    }

    private void addConnectionInfo(Map<String, Object> params, boolean master, String ip, int port, int socketReason) {
        // master picks the master address, and otherwise the pending address, which is labelled
        // "last".
        SessionManager.ServerAddress serverAddress = master
                ? SessionManager.getInstance().getMasterAddress()
                : SessionManager.getInstance().getPendingAddress();
        params.put("connection", master ? "master" : "last");
        if (null != serverAddress) {
            // The address's host is stored under the protocol key; the port is a string here but
            // an int in the fallback branch.
            params.put("protocol", serverAddress.getHost());
            params.put("serverLinkIp", serverAddress.getIp());
            params.put("serverLinkPort", String.valueOf(serverAddress.getPort()));
        } else {
            params.put("protocol", protocolName(socketReason));
            params.put("serverLinkIp", ip);
            params.put("serverLinkPort", port);
        }
    }
}
