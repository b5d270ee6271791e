package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.PendingRequest;

/**
 * 监控事件监听接口.
 *
 */
public interface MonitorListener {

    /**
     * 清除监控信息
     */
    void reset();

    /**
     * 初始化监控配置
     *
     * @param symbol      appId
     * @param uid         UID
     */
    void initialize(int symbol, String userId, String deviceId, long uid, String token, String extraConfig);

    /**
     * 释放监控
     */
    void release();

    /**
     * 上报数据流量
     *
     * @param packet    发送（或接收）的数据包
     * @param request   该数据包关联的请求对象，可能为空
     * @param traffic   数据包长度
     * @param fromLocal 是否为本地发送的包
     */
    void reportPacketFlow(PacketData packet, PendingRequest request, int traffic, boolean fromLocal, String ip, int port, int protocol);

    /**
     * 上报发送失败事件
     *
     * @param request 关联的请求对象
     * @param reason  错误码
     */
    void reportSendFailure(PendingRequest request, int reason, String ip, int port, int protocol);

    /**
     * 上报连接成功事件
     */
    void reportConnectSuccess(String ip, int port, String protocol);

    /**
     * 上报TCP通道性能数据
     */
    void reportTcpMonitor(String localIp, String remoteIp, int remotePort, int socketReason, String command, int reason, int cost, long seqId, int netType, String apnName);
}
