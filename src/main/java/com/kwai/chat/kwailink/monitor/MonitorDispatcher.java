/*
 * Sends link events to a fixed set of monitor listeners: each static dispatch method loops over
 * the set and calls the matching MonitorListener method. A static initializer fills the set with a
 * single MonitorReporter, and nothing in this class adds or removes listeners later. HashSet does
 * not define an iteration order, so the order in which listeners are called is not fixed.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.PendingRequest;

import java.util.HashSet;

public final class MonitorDispatcher {
    private static final HashSet<MonitorListener> listeners = new HashSet<>();

    static {
        listeners.add(new MonitorReporter());
    }

    /**
     * Arguments are passed on unchanged; MonitorReporter keeps symbol as its app id and uid for
     * its reports.
     */
    public static void dispatchInitialize(int symbol, String userId, String deviceId, long uid, String token,
                                          String extraConfig) {
        for (MonitorListener listener : listeners) {
            listener.initialize(symbol, userId, deviceId, uid, token, extraConfig);
        }
    }

    public static void dispatchReset() {
        for (MonitorListener listener : listeners) {
            listener.reset();
        }
    }

    public static void dispatchTcpMonitor(int appId,
                                          String remoteIp,
                                          int remotePort,
                                          int socketReason,
                                          String command,
                                          int reason,
                                          int cost,
                                          long seqId,
                                          int netType,
                                          String apnName) {
        for (MonitorListener listener : listeners) {
            // The local IP comes from KwaiLinkGlobals.getClientIp() at the moment of dispatch, not
            // from an argument.
            listener.reportTcpMonitor(KwaiLinkGlobals.getClientIp(), remoteIp, remotePort, socketReason, command, reason, cost,
                    seqId, netType, apnName);
        }
    }

    public static void dispatchRelease() {
        for (MonitorListener listener : listeners) {
            listener.release();
        }
    }

    public static void dispatchPacketFlow(PacketData packet, PendingRequest req, int traffic, boolean fromLocal,
                                          String ip, int port, int socketReason) {
        for (MonitorListener listener : listeners) {
            // socketReason is passed as the listener's protocol parameter, which MonitorReporter
            // turns into a transport name.
            listener.reportPacketFlow(packet, req, traffic, fromLocal, ip, port, socketReason);
        }
    }

    public static void dispatchSendFailure(PendingRequest pendingRequest, int errorCode, String ip, int port,
                                           int socketReason) {
        for (MonitorListener listener : listeners) {
            listener.reportSendFailure(pendingRequest, errorCode, ip, port, socketReason);
        }
    }

    public static void dispatchConnectSuccess(String ip, int port, String protocol) {
        for (MonitorListener listener : listeners) {
            listener.reportConnectSuccess(ip, port, protocol);
        }
    }
}
