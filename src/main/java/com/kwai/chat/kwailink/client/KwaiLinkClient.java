/*
 * Gives app code a client for a link service reached over IPC through a service connector. Each
 * instance method asks the connector for the remote service, forwards the call, and on a null
 * service or a RemoteException logs (when logging is on) and falls back to a default such as 0,
 * false, null or local time. sendSync is built on sendAsync: it runs the async send inside a task,
 * waits up to the send timeout for the listener to complete it, and asks the service to cancel the
 * packet when the wait times out. Static members hold process-wide state: listener sets for when
 * IPC is unavailable, a service-created listener, a shared client instance, push and auto-connect
 * flags, and log level switches.
 */
package com.kwai.chat.kwailink.client;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkException;
import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static members are shared by every instance and caller in the process, while instance members
 * belong to one client and its own connector.
 */
public class KwaiLinkClient {
    /**
     * 日志 TAG
     */
    private static final String TAG = "KLClient";

    /**
     * KL 后台服务连接器
     */
    private KwaiLinkServiceConnector mServiceConnector;

    /**
     * IPC 时的 Callback 设置 , 和 Client 进行绑定
     */
    private ClientLinkEventCallback mClientLinkEventCallback = new ClientLinkEventCallback(null);
    /**
     * Created once per client. Each setPacketReceiveListener call adds its listener to this same
     * object and hands the object to the service again, so the service always gets the same
     * callback instance.
     */
    private ClientPacketCallback mClientPacketCallback = new ClientPacketCallback(null);
    /**
     * Follows the same pattern as the packet callback, driven by setPushNotifierListener.
     */
    private ClientPushNotifierCallback mClientPushNotifierCallback = new ClientPushNotifierCallback(null);

    /**
     * sInstance 字段用于保存 {@link KwaiLinkClient} 实例
     */
    private static KwaiLinkClient sInstance;

    /**
     * sServiceCreatedListener 用于当和远程服务连接时的监听
     */
    private static ConnectionListener sServiceCreatedListener;

    /**
     * IPC 不可用时用于回调的监听集合
     */
    private static final HashSet<PacketReceiveListener> IPC_FALLBACK_PACKETRECEIVELISTENER_SET = new HashSet<>();
    /**
     * Like the packet set above, this is static, so it is shared across all clients. Listeners are
     * only ever added in this class, and a HashSet stores an equal listener once.
     */
    private static final HashSet<PushNotifierListener> IPC_FALLBACK_PUSHNOTIFIERLISTENER_SET = new HashSet<>();
    /**
     * Filled by setIPCFallbackLinkEventListener and exposed live through
     * getIPCFallbackLinkEventListenerSet.
     */
    private static final HashSet<LinkEventListener> IPC_FALLBACK_LINKEVENTLISTENER_SET = new HashSet<>();

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public KwaiLinkClient(Context context, KwaiLinkServiceConnectedListener serviceConnectedListener, KwaiLinkServiceDiedListener serviceDiedListener) {
        // The constructor only builds the connector from the context and both listeners. It does
        // not fetch the remote service, so calls made before the connector has a service fall
        // through to their defaults.
        mServiceConnector = new KwaiLinkServiceConnector(context, serviceConnectedListener,serviceDiedListener);
    }

    /**
     * 获取目前 KwaiLink 的连接状态
     *
     * @return 连接状态，远程服务不可用时返回 0（未连接）
     */
    public int getKwaiLinkConnectState() {
        // Every method guards its logging with LinkMyLogLevelControl switches, which setLogEnabled
        // and the setEnable*Log methods below turn on or off.
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getKwaiLinkConnectState");
        }
        try {
            // The service is fetched from the connector on every call rather than cached here, and
            // a null result is handled as the service being unavailable.
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                return service.getKwaiLinkConnectState();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getKwaiLinkConnectState but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getKwaiLinkConnectState " + e.getMessage());
            }
        }
        // This is reached both when the service is null and when the remote call throws. 0 is the
        // value isKwaiLinkDisconnected tests for, so callers see the link as disconnected in both
        // cases.
        return 0;
    }

    /**
     * 返回目前是否拥有 ServiceTokenAndSessionKey
     *
     * @return 是否拥有 ServiceTokenAndSessionKey
     */
    public boolean hasServiceTokeAndSessionKey() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "hasServiceTokeAndSessionKey");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                return service.hasServiceTokeAndSessionKey();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "hasServiceTokeAndSessionKey but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when hasServiceTokeAndSessionKey " + e.getMessage());
            }
        }
        // false is returned both for a real false answer and when the service is unreachable, so
        // the result alone cannot tell these apart.
        return false;
    }

    /**
     * 设置当前是否处于后台
     *
     * @param background true 后台，反之亦然
     */
    public void setBackground(final boolean background) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setBackground");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // Like the other void forwarders below (forceReconnet, resetKwaiLink, logoff,
                // dumpLinkHeap, setPushTokenInfoList, setCountryCode, setClientAppInfo,
                // setCheckFakeConnection), the caller is never told whether the call reached the
                // service. A null service or a RemoteException is only logged.
                service.setBackground(background);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setBackground but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setBackground " + e.getMessage());
            }
        }
    }

    /**
     * 强制重连
     */
    public void forceReconnet() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "forceReconnet");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.forceReconnet();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "forceReconnet but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when forceReconnet " + e.getMessage());
            }
        }
    }

    /**
     * 重置 KwaiLink
     */
    public void resetKwaiLink() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "resetKwaiLink");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.resetKwaiLink();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "resetKwaiLink but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when resetKwaiLink " + e.getMessage());
            }
        }
    }

    /**
     * 下线
     */
    public void logoff() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "logoff");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.logoff();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "logoff but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when logoff " + e.getMessage());
            }
        }
    }

    /**
     * Dump 堆内存数据到传入路径
     *
     * @param dumpPath heap dump 路径
     */
    public void dumpLinkHeap(String dumpPath) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "dumpLinkHeap");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.dumpLinkHeap(dumpPath);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "dumpLinkHeap but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when dumpLinkHeap " + e.getMessage());
            }
        }
    }

    /**
     * 更新推送 token
     *
     * @param pushTokenInfoList 推送 token List
     */
    public void setPushTokenInfoList(List<PushTokenInfo> pushTokenInfoList) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushTokenInfoList");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // The list goes to the service method named setPushTokenList and is passed through
                // without any check here.
                service.setPushTokenList(pushTokenInfoList);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPushTokenInfoList but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushTokenInfoList " + e.getMessage());
            }
        }
    }

    /**
     * 初始化 KwaiLink
     *
     * @param appId   客户端应用 id
     * @param appKey  客户端应用 key
     * @param channel 客户端渠道
     * @return 远程服务可用并已调用初始化时返回 true
     */
    public boolean init(final String appId,
                     final String appKey,
                     final String channel) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "init");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.init(appId, appKey, channel);
                // true only means the remote call returned without a RemoteException. Whatever the
                // service does with the values is not reflected here.
                return true;
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "init but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when init " + e.getMessage());
            }
        }
        // Reached both for a null service and for a RemoteException, so false means the init was
        // not delivered.
        return false;
    }

    /**
     * 设置区域码
     *
     * @param area                      区域码
     * @param kwaiLinkDefaultServerInfo 默认服务器信息
     */
    public void setCountryCode(final String area, KwaiLinkDefaultServerInfo kwaiLinkDefaultServerInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCountryCode");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.setCountryCode(area, kwaiLinkDefaultServerInfo);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setCountryCode but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCountryCode " + e.getMessage());
            }
        }
    }

    /**
     * 获取当前 KwaiLink 连接的服务器地址
     *
     * @return 服务器地址
     */
    public String getMasterSessionServerAddress() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getMasterSessionServerAddress");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                return service.getMasterSessionServerAddress();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getMasterSessionServerAddress but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getMasterSessionServerAddress " + e.getMessage());
            }
        }
        // Callers must handle null, which covers both an unavailable service and a failed remote
        // call.
        return null;
    }

    /**
     * 获取当前同步后的时间戳，远程服务不可用时返回本地时间
     *
     * @return 时间戳
     */
    public long getNtpSynchronizedTime() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getNtpSynchronizedTime");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                return service.getNtpSynchronizedTime();
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "getNtpSynchronizedTime but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getNtpSynchronizedTime " + e.getMessage());
            }
        }
        // The fallback is the device wall-clock time without any synchronisation. Timestamps from
        // the two paths can therefore differ by the device clock's offset.
        return System.currentTimeMillis();
    }

    /**
     * 传入客户端本地的 App 信息
     *
     * @param clientAppInfo clientappinfo
     */
    public void setClientAppInfo(ClientAppInfo clientAppInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setClientAppInfo");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.setClientAppInfo(clientAppInfo);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setClientAppInfo but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setClientAppInfo " + e.getMessage());
            }
        }
    }

    /**
     * 设置是否检查 fake 连接
     *
     * @param checkFakeConnection 是否检查 fake 连接
     * @param interval            fake 检查间隔
     */
    public void setCheckFakeConnection(final boolean checkFakeConnection, final int interval) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCheckFakeConnection");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.setCheckFakeConnection(checkFakeConnection, interval);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setCheckFakeConnection but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCheckFakeConnection " + e.getMessage());
            }
        }
    }

    /**
     * 设置推送回调
     *
     * @param pushNotifierListener 推送回调
     */
    public void setPushNotifierListener(PushNotifierListener pushNotifierListener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushNotifierListener");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // The listener is added before the callback is registered, so the callback already
                // holds it when the service receives it. When the service is null, this method
                // stores the listener nowhere.
                mClientPushNotifierCallback.addListener(pushNotifierListener);
                service.setPushNotifierCallBack(mClientPushNotifierCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPushNotifierListener but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + e.getMessage());
            }
        } catch (Exception e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + e.getMessage());
            }
        }
    }

    /**
     * 申请接收服务器端下发的数据包
     *
     * @param packetReceiveListener 数据包回调
     */
    public void setPacketReceiveListener(PacketReceiveListener packetReceiveListener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPacketReceiveListener");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // Same add-then-register order as the push listener. Here only RemoteException is
                // caught, so any other exception reaches the caller.
                mClientPacketCallback.addListener(packetReceiveListener);
                service.setPacketReceiveCallBack(mClientPacketCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setPacketReceiveListener but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPacketReceiveListener " + e.getMessage());
            }
        }
    }

    /**
     * 申请接收来自 KwaiLink 的事件，比如 ConnectStateChanged
     *
     * @param linkEventListener 事件回调
     */
    public void setLinkEventListener(LinkEventListener linkEventListener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setLinkEventListener");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // Same add-then-register order. When the service is null, the listener is dropped.
                mClientLinkEventCallback.addListener(linkEventListener);
                service.setLinkEventCallBack(mClientLinkEventCallback);
            } else {
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "setLinkEventListener but remote service = null");
                }
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setLinkEventListener " + e.getMessage());
            }
        }
    }

    /**
     * 异步发送 Packet
     *
     * @param packet                  数据包
     * @param sendTimeout             超时时间
     * @param sendCacheTtlMillis      消息的最多缓存多长时间，不大于 0 时使用 4000
     * @param sendPacketListener      数据包发送监听
     * @param cached                  本条消息是否缓存
     */
    public void sendAsync(final PacketData packet, final int sendTimeout,
                           final int sendCacheTtlMillis,
                           final SendPacketListener sendPacketListener,
                           final boolean cached) {
        // The null check runs before the service lookup, so a null packet throws even when the
        // service is unavailable.
        if (packet == null) {
            throw new IllegalArgumentException("Ary you kidding me ? packet is null");
        }
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                // A non-positive cache TTL becomes 4000: 0 gives 4000, -5 gives 4000, and 1500
                // stays 1500. A non-null listener is wrapped in ClientSendPacketCallback for the
                // IPC call; a null listener sends null, so no wrapper is made.
                service.send(packet,
                        sendTimeout,
                        sendCacheTtlMillis > 0
                                ? sendCacheTtlMillis
                                : 4000,
                        (sendPacketListener == null)
                                ? null : new ClientSendPacketCallback(sendPacketListener),
                        cached);
            } else {
                // The packet is not sent and the listener is never called on this path. A sendSync
                // waiting on that listener gets neither a response nor a failure from it.
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "sendAsync but remote service = null");
                }
            }
        } catch (RemoteException e) {
            // The listener is not called when the remote call throws either, so its owner hears
            // nothing about this failure.
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when sendAsync " + e.getMessage());
            }
        }
    }

    /**
     * 异步发送 Packet
     *
     * @param packet                  数据包
     * @param cached                  本条消息是否缓存
     */
    public void sendAsync(final PacketData packet,
                          final boolean cached) {
        // Passes timeout 0, TTL 4000 and no listener, so no response or failure reaches this
        // caller.
        sendAsync(packet,
                0, 4000,
                null,
                cached);
    }

    /**
     * 异步发送 Packet
     *
     * @param packet                  数据包
     * @param sendTimeout             超时时间
     * @param cached                  本条消息是否缓存
     */
    public void sendAsync(final PacketData packet, final int sendTimeout,
                          final boolean cached) {
        // Keeps the given timeout, uses TTL 4000 and passes no listener.
        sendAsync(packet, sendTimeout,
                4000,
                null,
                cached);

    }

    /**
     * 同步发送消息，默认缓存
     *
     * @param packet                  数据包
     * @param sendTimeout             超时时间
     * @return 返回的 PacketData，失败或超时返回 null
     */
    public PacketData sendSync(final PacketData packet,
                               final int sendTimeout) {
        // Uses TTL 4000 and cached true.
        return sendSync(packet, sendTimeout,
                4000, true);
    }

    /**
     * 同步发送消息，默认缓存
     *
     * @param packet                  数据包
     * @param sendTimeout             超时时间
     * @param sendCacheTtlMillis      消息的最多缓存多长时间
     * @return 返回的 PacketData，失败或超时返回 null
     */
    public PacketData sendSync(final PacketData packet,
                               final int sendTimeout,
                               final int sendCacheTtlMillis) {
        // Uses the given TTL with cached true.
        return sendSync(packet, sendTimeout, sendCacheTtlMillis, true);
    }

    /**
     * 同步发送消息
     *
     * @param packet                  数据包
     * @param sendTimeout             超时时间
     * @param sendCacheTtlMillis      消息的最多缓存多长时间
     * @param cached                  本条消息是否缓存
     * @return 返回的 PacketData，失败或超时返回 null
     */
    public PacketData sendSync(final PacketData packet,
                               final int sendTimeout,
                               final int sendCacheTtlMillis,
                               final boolean cached) {
        // Unlike sendAsync, sendSync also rejects a packet whose command is null or empty, because
        // TextUtils.isEmpty treats both as empty.
        if (packet == null) {
            throw new IllegalArgumentException(" packet is null");
        }
        if (TextUtils.isEmpty(packet.getCommand())) {
            throw new IllegalArgumentException("Packet's command is null");
        }
        // The task's doSendWork runs sendAsync with a listener that completes the task. The value
        // stored in packetDataSendTask is whatever start() returns, and that is what getResult is
        // called on below.
        PacketDataSendTask packetDataSendTask = new PacketDataSendTask() {
            @Override
            public void doSendWork() {
                // The task is captured because `this` inside the anonymous SendPacketListener
                // would refer to the listener, not to the task.
                final PacketDataSendTask self = this;
                sendAsync(packet,
                        sendTimeout,
                        sendCacheTtlMillis,
                        new SendPacketListener() {
                            @Override
                            public void onResponse(PacketData data) {
                                // A response that arrives after the task was cancelled or already
                                // completed is dropped, so only the first outcome is kept.
                                if (!self.isCancelled() && !self.isDone()) {
                                    self.set(data);
                                }
                            }

                            @Override
                            public void onFailed(int error, String reason) {
                                if (!self.isCancelled() && !self.isDone()) {
                                    // A failure is wrapped in KwaiLinkException with its error
                                    // code and reason. The ExecutionException handler below checks
                                    // for this cause.
                                    self.setException(new KwaiLinkException(error, reason));
                                }
                            }
                        }, cached);
            }
        }.start();
        try {
            // Waits for up to sendTimeout milliseconds, which is the same value the service
            // received as its send timeout.
            return packetDataSendTask.getResult(sendTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code further up the stack can still see that the
            // thread was interrupted.
            Thread.currentThread().interrupt();
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task InterruptedException " + e.getMessage());
            }
        } catch (ExecutionException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                Throwable cause = e.getCause();
                // A KwaiLinkException cause comes from onFailed above, and only the exception
                // message is logged for it.
                if (null != cause && cause instanceof KwaiLinkException) {

                    MyLog.e(TAG, e.getMessage());
                } else {
                    MyLog.e(TAG, "task ExecutionException " + e.getMessage());
                }
            }
        } catch (CancellationException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task CancellationException " + e.getMessage());
            }
        } catch (TimeoutException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "task TimeoutException, seq=" + packet.getSeqNo() + ", cmd=" + packet.getCommand());
            }
            // On timeout, the service is asked to cancel the packet, which it may still hold in
            // its send cache. A late listener call after this is ignored by the guards above.
            cancelSend(packet);
        }
        // null is returned for interruption, failure, cancellation and timeout alike, so callers
        // cannot tell these apart from the return value.
        return null;
    }

    /**
     * Cancellation is best-effort: a null service and a RemoteException are both ignored without
     * logging.
     */
    private void cancelSend(PacketData packet) {
        try {
            IService service = mServiceConnector.getRemoteService();
            if (service != null) {
                service.cancelSend(packet);
            }
        } catch (RemoteException e) {
            // 取消失败时忽略
        }
    }

    /**
     * Returns the live static set, not a copy, so changes made by callers affect the set shared
     * across the process.
     */
    public static HashSet<PacketReceiveListener> getIPCFallbackPacketReceiveListenerSet() {
        return IPC_FALLBACK_PACKETRECEIVELISTENER_SET;
    }

    public static HashSet<LinkEventListener> getIPCFallbackLinkEventListenerSet() {
        return IPC_FALLBACK_LINKEVENTLISTENER_SET;
    }

    public static HashSet<PushNotifierListener> getIPCFallbackPushNotifierListenerSet() {
        return IPC_FALLBACK_PUSHNOTIFIERLISTENER_SET;
    }

    /**
     * Returns null until setServiceCreatedListener has been called.
     */
    public static ConnectionListener getServiceCreatedListener() {
        return sServiceCreatedListener;
    }

    /**
     * Replaces any earlier listener for the whole process; null is accepted and clears it.
     */
    public static void setServiceCreatedListener(ConnectionListener sServiceCreatedListener) {
        KwaiLinkClient.sServiceCreatedListener = sServiceCreatedListener;
    }

    /**
     * A null listener is ignored. Adding an equal listener twice keeps one entry because the set
     * is a HashSet.
     */
    public static void setIPCFallbackLinkEventListener(LinkEventListener linkEventListener) {
        if (null != linkEventListener) {
            IPC_FALLBACK_LINKEVENTLISTENER_SET.add(linkEventListener);
        }
    }

    public static void setIPCFallbackPacketReceiveListener(PacketReceiveListener packetReceiveListener) {
        if (null != packetReceiveListener) {
            IPC_FALLBACK_PACKETRECEIVELISTENER_SET.add(packetReceiveListener);
        }
    }

    public static void setIPCFallbackPushNotifierListener(PushNotifierListener pushNotifierListener) {
        if (null != pushNotifierListener) {
            IPC_FALLBACK_PUSHNOTIFIERLISTENER_SET.add(pushNotifierListener);
        }
    }

    /**
     * Push notices reach the push listeners only while this is on (default on).
     */
    private static volatile boolean sPushEnabled = true;
    /**
     * While on (default), a call that needs the link service starts and binds it; while off, the
     * call finds the service only if it is bound already.
     */
    private static volatile boolean sAutoConnect = true;

    /**
     * Turns the debug, error and warn levels on or off together; the separate setters below let
     * them differ.
     */
    public static void setLogEnabled(boolean enable) {
        setEnableDebugLog(enable);
        setEnableErrorLog(enable);
        setEnableWarnLog(enable);
    }

    /**
     * The field is volatile, so a value written on one thread is seen by reads on other threads.
     */
    public static void setPushEnabled(boolean enable) {
        sPushEnabled = enable;
    }

    public static boolean isPushEnabled() {
        return sPushEnabled;
    }

    /**
     * Also writes a volatile field, so readers on other threads see the latest value.
     */
    public static void setAutoConnect(boolean autoConnect) {
        sAutoConnect = autoConnect;
    }

    public static boolean isAutoConnect() {
        return sAutoConnect;
    }

    public static void setEnableDebugLog(boolean enable) {
        LinkMyLogLevelControl.setEnableDebugLog(enable);
    }

    public static void setEnableErrorLog(boolean enable) {
        LinkMyLogLevelControl.setEnableErrorLog(enable);
    }

    public static void setEnableWarnLog(boolean enable) {
        LinkMyLogLevelControl.setEnableWarnLog(enable);
    }

    /**
     * Overwrites the process-wide instance. getInstance is package-private and returns null until
     * this has been called.
     */
    public static void setInstance(KwaiLinkClient instance) {
        KwaiLinkClient.sInstance = instance;
    }

    static KwaiLinkClient getInstance() {
        return sInstance;
    }

    // 连接状态：0 未连接，1 连接中，2 已连接
    public static boolean isKwaiLinkConnected(int connectState) {
        // Takes a state value such as the one getKwaiLinkConnectState returns. A value outside 0
        // to 2, for example 3, makes all three checks return false.
        return connectState == 2;
    }

    public static boolean isKwaiLinkConnecting(int connectState) {
        return connectState == 1;
    }

    public static boolean isKwaiLinkDisconnected(int connectState) {
        return connectState == 0;
    }
}
