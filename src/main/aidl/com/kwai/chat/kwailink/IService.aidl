// The link service's interface, as KwaiLinkClient and KwaiLinkServiceConnector call it.
package com.kwai.chat.kwailink;

import com.kwai.chat.kwailink.ILinkEventCallback;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;

interface IService {
    int getPid();
    int getKwaiLinkConnectState();
    boolean hasServiceTokeAndSessionKey();
    void setBackground(boolean background);
    void forceReconnet();
    void resetKwaiLink();
    void logoff();
    void dumpLinkHeap(String dumpPath);
    void setPushTokenList(in List<PushTokenInfo> pushTokenInfoList);
    void init(String appId, String appKey, String channel);
    void setCountryCode(String area, in KwaiLinkDefaultServerInfo kwaiLinkDefaultServerInfo);
    String getMasterSessionServerAddress();
    long getNtpSynchronizedTime();
    void setClientAppInfo(in ClientAppInfo clientAppInfo);
    void setCheckFakeConnection(boolean checkFakeConnection, int interval);
    void setPushNotifierCallBack(IPushNotifierCallback callback);
    void setPacketReceiveCallBack(IPacketReceiveCallback callback);
    void setLinkEventCallBack(ILinkEventCallback callback);
    void send(in PacketData packet, int sendTimeout, int sendCacheTtlMillis, ISendPacketCallback callback, boolean cached);
    void cancelSend(in PacketData packet);
}
