/*
 * Routes one response packet, given through setup before handle is called, either to its pending
 * request's callback or to the shared PacketDispatcher. Packets whose isFromSender is false are
 * first reported to monitoring with the session's server address, protocol and request timing.
 * System error codes fail the request callback and then trigger session-level recovery in
 * handleSystemPacket. Other packets go to the callback, sliced when large, or to the dispatcher
 * when no callback exists.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.error.ErrorCodes;

public class ResponsePacketHandler {

    protected PacketData packet;
    protected PendingRequest context;
    protected Session session;

    public void setup(PacketData packetData, PendingRequest requestContext, Session netMgr) {
        packet = packetData;
        context = requestContext;
        session = netMgr;
    }

    public void handle() {
        // Without setup, or after setup with a null packet, handle does nothing.
        if (packet == null) {
            return;
        }

        // 上报监控数据
        if (!packet.isFromSender()) {
            // The command falls back to the request's command when the packet carries none, and
            // cost time is 0 when there is no pending request; session must be set here.
            MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(),
                    session.getServerProfile().getServerIp(), session.getServerProfile().getServerPort(),
                    session.getServerProfile().getProtocol(),
                    !TextUtils.isEmpty(packet.getCommand()) ? packet.getCommand() : (context != null ? context.getCommand() : null),
                    packet.getErrorCode(),
                    context != null ? context.getCostTime() : 0,
                    packet.getSeqNo(),
                    NetworkHelper.getNetworkType(),
                    NetworkHelper.getApnName());
        }

        // 优先判断系统级别的的异常回包
        if (ErrorCodes.isSystemError(packet.getErrorCode())) {
            // The callback learns of the failure before recovery runs, and the packet is not
            // passed to the dispatcher.
            if (context != null && context.getCallback() != null) {
                context.getCallback().onFailed(packet.getErrorCode(), packet);
            }

            // 处理系统相关异常回包
            handleSystemPacket();
        } else {
            if (context != null && context.getCallback() != null) {
                KwaiLinkLogger.logInfo("SRPDH", "use resp listener, seq=" + packet.getTimestamp());

                // For a large packet the callback's onReceived runs once per slice instead of
                // once.
                if (PacketSplitter.isLargePacket(packet)) {
                    // 拆包
                    PacketSplitter.splitPacket(packet, context.getCallback());
                } else {
                    context.getCallback().onReceived(packet);
                }

            } else {
                // Packets with no pending request or no callback go through the dispatcher's
                // cached, batched delivery.
                PacketDispatcher.getInstance().dispatchPacket(packet);
            }
        }
    }

    /**
     * 处理各种系统级别的异常包,不同的业务场景可以重写改方法
     */
    protected void handleSystemPacket() {
        // Only the first matching error class is acted on; a system code matching none of them
        // causes nothing beyond the callback failure.
        if (ErrorCodes.isRelogin(packet.getErrorCode())) {
            SessionManager.getInstance().onRelogin(packet.getErrorCode(), packet.getErrorMsg());
        } else if (ErrorCodes.isInvalidToken(packet.getErrorCode())) {
            SessionManager.getInstance().onInvalidToken();
        } else if (ErrorCodes.isNeedReRegister(packet.getErrorCode())) {
            session.reRegister();
        } else if (ErrorCodes.isDecryptFail(packet.getErrorCode())) {
            SessionManager.getInstance().onDecryptFail(packet.getErrorCode(), packet.getErrorMsg());
        }
    }

}
