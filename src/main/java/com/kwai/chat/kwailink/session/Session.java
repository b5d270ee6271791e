/*
 * Runs one client connection to a server and its login lifecycle through a small state machine.
 * Each public method turns into a SessionAction that the current SessionState's act either maps to
 * a private step or logs and ignores. Those steps build protobuf packets and call postMsg, which
 * hands a numbered message (1 connect, 2 send, 3 timeout check, 4 disconnect) to the connection
 * with this Session as the MsgProcessor; onMsgProc then carries out each message. The connection
 * reports back through the IConnectionCallback methods, which move the state with changeState;
 * changeState tells the SessionListener and runs the new state's autoAct. Requests that wait for a
 * reply are kept by sequence number in pendingRequests, and push acks in pushAckRequests; both are
 * failed and emptied on disconnect or socket error.
 */
package com.kwai.chat.kwailink.session;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.protobuf.link.nano.BasicProto;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.HashUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.validation.CommandChecks;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.config.TimeSync;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.QuicConnection;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.debug.LatencyTracker;
import com.kwai.chat.kwailink.debug.TrafficMonitor;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.middleware.azeroth.AzerothHub;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session: TCP/UDP连接，以及该连接上的整个生命周期管理（注册等）等
 */
public class Session implements IConnectionCallback, MsgProcessor {
    ///////////////////////////// ==== 系统全局 === ///////////////////////////////
    public int getSessionNo() {
        // Taken from the static sessionCounter in the constructor, so each Session in the process
        // gets a distinct number, starting at 1.
        return sessionNo;
    }

    /**
     * Set by connectImpl and set back to null by closeConnection, so this returns null before the
     * first connect and after close. The M_CONNECT step may also replace its server IP with a
     * resolved address.
     */
    public ServerProfile getServerProfile() {
        return serverProfile;
    }

    /**
     * Filled only in the M_CONNECT branch of onMsgProc, right after connection.connect is called,
     * so it is null until a connect attempt has reached that point.
     */
    public SessionManager.ServerAddress getSessionInfo() {
        return sessionInfo;
    }

    ///////////////////////////// ==== 基本信息 === ///////////////////////////////
    protected int flag;
    /**
     * Receives connect, register, invalid-packet and disconnect events from changeState and
     * onRecv. When it is null, changeState still switches state and runs autoAct but sends no
     * notification.
     */
    protected SessionListener listener;
    /**
     * Shared by all Session instances; getAndIncrement hands out 1, 2, 3 and so on, so numbers are
     * not reused while the process lives.
     */
    protected static AtomicInteger sessionCounter = new AtomicInteger(1);
    protected int sessionNo;
    /**
     * Log prefix built from sessionNo and flag, for example "Session[No:3, Flag:1]"; setFlag
     * rebuilds it so logs show the current flag.
     */
    protected String tag;
    /**
     * A new TcpConnection or QuicConnection is made for each connectImpl call, and any earlier one
     * is stopped first. closeConnection stops it and sets it to null, after which postMsg refuses
     * every message.
     */
    protected IConnection connection;
    protected ServerProfile serverProfile;
    protected volatile SessionManager.ServerAddress sessionInfo; // 发起连接后，更新其值

    /**
     * Inputs to the state machine. Each public API method sends exactly one of these, and what it
     * does depends on the state that receives it; the same action can start a register in one
     * state and a ping in another.
     */
    enum SessionAction {
        // 连接
        ACTION_CONNECT,

        // 握手
        ACTION_HANDSHAKE,

        // 注册
        ACTION_REGISTER,

        // ping
        ACTION_PING,

        // 快速ping
        ACTION_FAST_PING,

        // 反注册(Basic.Unregister)
        ACTION_UNREGISTER,

        // 保活
        ACTION_KEEP_ALIVE,

        // 检查请求是否超时
        ACTION_CHECK_REQUEST_TIME_OUT,

        // 发送请求
        ACTION_SEND_REQUEST,

        // 断连
        ACTION_DISCONNECT,

        // 重新注册
        ACTION_RE_REGISTER,

        // 关闭
        ACTION_CLOSE,
    }

    /**
     * 状态机：状态常量
     */
    enum SessionState {
        /**
         * Initial state. PING, CONNECT and HANDSHAKE all start a connection with arg cast to
         * ServerProfile; a null or protocol-0 profile makes connectImpl fall back to this state
         * with reason 2. Every other action except CLOSE is logged and ignored, so requests made
         * before connecting get no send and no callback from this class.
         */
        STATE_NO_CONNECT() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_PING:
                    case ACTION_CONNECT:
                    case ACTION_HANDSHAKE:
                        session.connectImpl((ServerProfile) arg);
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },
        // 连接成功
        STATE_CONNECTED() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                        session.doRegister();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    case ACTION_HANDSHAKE:
                        session.sendHandshake();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }

            // Runs inside the changeState call that entered CONNECTED. sendHandshake calls
            // changeState again, so by the time the outer call returns the state is already
            // HANDSHAKING.
            @Override
            void autoAct(Session session) {
                // 连接成功，自动发送握手包
                session.sendHandshake();
            }
        },

        // 握手中
        STATE_HANDSHAKING() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        // 握手包ok
        STATE_HANDSHAKED() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_REGISTER:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_PING:
                    case ACTION_RE_REGISTER:
                        session.doRegister();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        // 注册中
        STATE_REGISTERING() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        // 注册成功
        STATE_REGISTERED() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_FAST_PING:
                        session.sendFastPing();
                        break;
                    case ACTION_PING:
                        session.sendPing();
                        break;

                    case ACTION_UNREGISTER:
                        session.sendUnregister();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_KEEP_ALIVE:
                        // keepAlive passes its strSeq as arg, so the cast holds for that caller;
                        // the value ends up on the keep-alive PendingRequest via setStrSeq.
                        session.sendKeepAlive((String) arg);
                        break;

                    case ACTION_SEND_REQUEST:
                        session.sendRequestImpl((PendingRequest) arg);
                        break;

                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    case ACTION_RE_REGISTER:
                        session.reRegisterNow();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        // 注册失败
        STATE_REGISTERED_FAIL() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkTimeouts();
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_DISCONNECT:
                        session.disconnectImpl();
                        break;

                    case ACTION_REGISTER:
                        session.doRegister();
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }

            @Override
            void autoAct(Session session) {
                // 注册失败，自动断连
                session.disconnectImpl();
            }
        },

        // 连接断开
        STATE_DISCONNECT() {
            @Override
            void act(SessionAction action, Object arg, Session session) {
                switch (action) {
                    case ACTION_CONNECT:
                    case ACTION_PING:
                        session.connectImpl((ServerProfile) arg);
                        break;

                    case ACTION_CLOSE:
                        session.closeConnection();
                        break;

                    case ACTION_SEND_REQUEST:
                        session.failRequest((PendingRequest) arg);
                        break;

                    default:
                        KwaiLinkLogger.logError(session.tag, this.name() + " ignore " + action);
                        break;
                }
            }
        },

        // 关闭
        STATE_CLOSED;

        /**
         * 执行动作
         */
        void act(SessionAction action, Object arg, Session session) {

        }

        /**
         * 自动执行动作
         */
        void autoAct(Session session) {

        }
    }

    /**
     * Read by every API method on the caller's thread and written only by changeState; volatile so
     * each call sees the latest value. STATE_CLOSED uses the empty default act and autoAct, so
     * once closed every action is silently ignored.
     */
    protected volatile SessionState state;
    /**
     * Set just before connection.connect in the M_CONNECT step; reportConnect subtracts it from
     * the current time. Example: set at 10000 ms, onConnect at 10350 ms gives a usedTime of 350.
     */
    protected long connectStartTime; // 连接开始时间，用于统计
    /**
     * Written only when changeState enters STATE_HANDSHAKED with bNotify true and a listener
     * present; other paths leave it unchanged.
     */
    protected long handshakedTime;

    /**
     * reRegister reads it before incrementing: with 0 and 1 it re-registers and moves to 1 and 2;
     * from 2 on, every call disconnects instead.
     */
    protected int reRegisterCount; // 重注册次数

    /**
     * Keyed by sequence number. M_SEND adds every request except Basic.Unregister and push
     * commands; M_CHECK_TIMEOUT removes expired ones and clearPending fails and empties the rest.
     */
    protected final ConcurrentHashMap<Long, PendingRequest> pendingRequests; // 等待应答消息的请求列表
    /**
     * Filled by sendPushAck before the ack is posted; onSendEnd removes an entry once its bytes
     * are sent, and clearPending reports leftovers as -1001 and empties the map.
     */
    protected final ConcurrentHashMap<Long, PendingRequest> pushAckRequests; // 等待发送push ack消息的请求列表
    protected final ResponsePacketHandler responsePacketHandler; // 应答处理器
    /**
     * Given 16 * 1024 = 16384 and connectListener in the constructor. onRecv feeds it raw bytes
     * and onDisconnect resets it, so a partial packet from one connection is not joined to bytes
     * from the next.
     */
    protected PacketParser packetParser; // 数据包解析器
    /**
     * A ParserListener bound to this Session; it receives what packetParser decodes from the
     * incoming bytes.
     */
    protected PacketParser.Listener connectListener;

    /**
     * Each reply handler is built once in the constructor and reused for every request of its
     * kind, so all pings share one callback object, all registers another, and so on.
     */
    private RequestCallback ping;
    private RequestCallback register;
    private RequestCallback keepAlive;
    protected RequestCallback handshake;

    /**
     * A new Session has no connection and no ServerProfile and starts in STATE_NO_CONNECT; nothing
     * goes on the network until connect is called with a usable profile. Both request maps start
     * with capacity 32.
     */
    public Session(int flag, SessionListener listener) {
        this.flag = flag;
        this.listener = listener;
        this.sessionNo = nextSessionNo();
        this.tag = String.format("%s[No:%d, Flag:%d]", "Session", this.sessionNo, this.flag);
        this.state = SessionState.STATE_NO_CONNECT;
        this.responsePacketHandler = new ResponsePacketHandler();

        this.pendingRequests = new ConcurrentHashMap<Long, PendingRequest>(32);
        this.pushAckRequests = new ConcurrentHashMap<Long, PendingRequest>(32);
        this.connectStartTime = 0;
        this.handshakedTime = 0;
        this.reRegisterCount = 0;

        this.connection = null;
        this.serverProfile = null;
        this.connectListener = new ParserListener(this);
        this.packetParser = new PacketParser(connectListener, 16 * 1024);

        // 握手包回应处理器
        this.handshake = new HandshakeListener(this);

        // ping包回应处理器
        this.ping = new PingListener(this);

        // 注册回应处理器
        this.register = new RegisterListener(this);

        // 保活处理器
        this.keepAlive = new KeepAliveListener(this);
    }

    /**
     * changeState uses the flag checks in its STATE_DISCONNECT branch: flag 1 reports
     * onSessionDisconnected, flag 0 reports a failed connect only when the handshake had not
     * finished, and flag 2 gets no disconnect notification there.
     */
    public boolean isFlagOne() {
        return this.flag == 1;
    }

    public boolean isFlagZero() {
        return this.flag == 0;
    }

    public boolean isFlagTwo() {
        return this.flag == 2;
    }

    /**
     * Rebuilds tag so logs keep matching the flag. Changing the flag on a live Session changes
     * which notification a later disconnect sends.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        this.tag = String.format("%s[No:%d, Flag:%d]", "Session", this.sessionNo, this.flag);
    }

    //////////////////////////// ==== API === ///////////////////////////////
    public boolean isRegistered() {
        // True only while the state is STATE_REGISTERED, the one state in which sendRequest really
        // sends.
        return state == SessionState.STATE_REGISTERED;
    }

    public boolean isClosed() { // 是否为关闭状态
        // onDisconnect and onError check this so that events arriving after close do not move the
        // state out of STATE_CLOSED.
        return state == SessionState.STATE_CLOSED;
    }

    /**
     * 连接
     */
    public void connect(ServerProfile sp) {
        // Acts only in STATE_NO_CONNECT and STATE_DISCONNECT; in any other state the call is
        // logged and ignored. A live Session must first reach STATE_DISCONNECT, through disconnect
        // and the later onDisconnect, before it can connect again.
        state.act(SessionAction.ACTION_CONNECT, sp, this);
    }


    /**
     * 注册
     */
    public void register() {
        // Handled only in STATE_HANDSHAKED and STATE_REGISTERED_FAIL, where it runs doRegister;
        // the serverProfile argument is not read by either branch.
        state.act(SessionAction.ACTION_REGISTER, serverProfile, this);
    }

    /**
     * 重注册
     */
    public void reRegister() {
        // 重注册次数 > 1 时断连，否则立即重注册
        if (reRegisterCount > 1) {
            // Reached on the third and later calls (count already 2); M_DISCONNECT is posted and
            // the state changes when onDisconnect arrives.
            state.act(SessionAction.ACTION_DISCONNECT, serverProfile, this);
        } else {
            reRegisterCount++;
            // Only STATE_HANDSHAKED and STATE_REGISTERED act on RE_REGISTER; in other states the
            // count still goes up although nothing is sent.
            state.act(SessionAction.ACTION_RE_REGISTER, serverProfile, this);
        }
    }

    /**
     * 保活
     */
    public void keepAlive(String strSeq) {
        // In STATE_REGISTERED this sends Basic.KeepAlive tagged with strSeq; in STATE_CONNECTED
        // and STATE_HANDSHAKED it starts a register instead and strSeq is not used.
        state.act(SessionAction.ACTION_KEEP_ALIVE, strSeq, this);
    }

    /**
     * Unregister
     */
    public void unregister() {
        // Only STATE_REGISTERED sends it; the packet has no callback and is never put in
        // pendingRequests, so no reply or timeout is tracked for it.
        state.act(SessionAction.ACTION_UNREGISTER, null, this);
    }

    /**
     * 发送请求
     */
    public void sendRequest(PendingRequest req) {
        // STATE_REGISTERED posts the request; STATE_DISCONNECT fails it with -1001 right away; all
        // other states log and ignore it, so the caller's callback is not called.
        state.act(SessionAction.ACTION_SEND_REQUEST, req, this);
    }

    /**
     * 检查请求是否超时
     */
    public void checkRequestTimeout() {
        // Handled in every connected or registering state but not in STATE_NO_CONNECT,
        // STATE_DISCONNECT or STATE_CLOSED. checkTimeouts posts nothing when pendingRequests is
        // empty.
        state.act(SessionAction.ACTION_CHECK_REQUEST_TIME_OUT, null, this);
    }

    /**
     * 快速ping
     */
    public void fastPing() {
        // Only STATE_REGISTERED sends the fast ping. The M_CHECK_TIMEOUT step also calls this when
        // ordinary requests have expired.
        state.act(SessionAction.ACTION_FAST_PING, serverProfile, this);
    }

    /**
     * 关闭
     */
    public void close() {
        // Every state but STATE_CLOSED runs closeConnection. With no connection it only logs, and
        // the state does not change.
        state.act(SessionAction.ACTION_CLOSE, null, this);
    }

    /**
     * 断连
     */
    final void disconnect() {
        // Posts M_DISCONNECT in the states that handle it; the state only changes once the
        // connection reports onDisconnect.
        state.act(SessionAction.ACTION_DISCONNECT, null, this);
    }

    /**
     * 更新超时列表
     */
    private void updateRequestTimeout(long excludeSeq) {
        // Lengthens timeouts by one short-link timeout: the request whose seq is excludeSeq always
        // gets the extra time, the others only while under three times that value. Example with a
        // short-link timeout of 10000: a request at 25000 becomes 35000, one at 30000 is left as
        // it is. An excludeSeq of 0 or less singles out no request, so every request below the
        // limit is lengthened.
        KwaiLinkLogger.logDebug(tag, "addRTimeout, seq=" + excludeSeq);

        // 指定seq的请求增加超时时间
        PendingRequest req = null;
        if (excludeSeq > 0) {
            req = pendingRequests.get(excludeSeq);
            req.addTimeout(ConfigManager.getShortLinkTimeout());
        }

        // 其余请求的超时时间不足3倍时，同样增加
        for (PendingRequest r : pendingRequests.values()) {
            if (r != req && r.getTimeout() < ConfigManager.getShortLinkTimeout() * 3) {
                r.addTimeout(ConfigManager.getShortLinkTimeout());
            }
        }
    }

    /**
     * Builds an ack with no payload whose sequence number is the pushed message id, and posts it
     * through sendRequestImpl directly, so it goes out in any state that still has a connection,
     * without passing through the state machine.
     */
    void sendPushAck(String command, long id) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setSeqNo(id);
        packet.setData((byte[]) null);

        // push ack请求无回调；request会在sent时由pushAckRequests中删除，或在clearPending时删除
        PendingRequest req = new PendingRequest(packet, null, true, (byte) 2, false, true);
        KwaiLinkLogger.logDebug(tag, "send push ack, seq=" + req.getSeqNo());

        // Stored before posting so the entry already exists when onSendEnd looks it up under the
        // same number.
        pushAckRequests.put(id, req);

        // 发送数据
        sendRequestImpl(req);
    }

    /**
     * 更新IP列表，quic、tcp
     */
    void updateIpInfo(List<BasicProto.AccessPointInfo> ipInfo) {
        // Sorts the access points sent by the server into recent, optimal and backup lists and
        // hands them to IpInfoManager. Each map is keyed by server IP, so an IP repeated in one
        // update keeps only its last profile. Recent points get type 3, optimal points type 1,
        // backup domains type 4 and other backups type 5.
        Map<String, ServerProfile> quicApc = new HashMap<>();
        Map<String, ServerProfile> tcpApc = new HashMap<>();
        Map<String, ServerProfile> quicOptimum = new HashMap<>();
        Map<String, ServerProfile> tcpOptimum = new HashMap<>();
        Map<String, ServerProfile> ip = new HashMap<>();

        ServerProfile serverProfile;
        for (BasicProto.AccessPointInfo entry : ipInfo) {
            if (entry.recentAccessPoint != null) {
                serverProfile = parseServerProfile(entry.recentAccessPoint, 3);
                if (3 == serverProfile.getProtocol()) {
                    quicApc.put(serverProfile.getServerIp(), serverProfile);
                } else {
                    tcpApc.put(serverProfile.getServerIp(), serverProfile);
                }
            }

            if (entry.optimalAccessPoints != null && entry.optimalAccessPoints.length > 0) {
                for (int i = 0; i < entry.optimalAccessPoints.length; i++) {
                    serverProfile = parseServerProfile(entry.optimalAccessPoints[i], 1);
                    if (3 == serverProfile.getProtocol()) {
                        quicOptimum.put(serverProfile.getServerIp(), serverProfile);
                    } else {
                        tcpOptimum.put(serverProfile.getServerIp(), serverProfile);
                    }
                }
            }

            if (entry.backupAccessPoints != null && entry.backupAccessPoints.length > 0) {
                for (int i = 0; i < entry.backupAccessPoints.length; i++) {
                    // Address type 2 is the domain case in parseServerProfile; that profile
                    // becomes the current host instead of joining the IP list.
                    if (entry.backupAccessPoints[i].addressType == 2) {
                        IpInfoManager.getInstance().setCurrentHost(parseServerProfile(entry.backupAccessPoints[i], 4));
                    } else {
                        serverProfile = parseServerProfile(entry.backupAccessPoints[i], 5);
                        // Only backups whose protocol is 1 are kept; backups of the QUIC address
                        // types 3 and 4 are parsed and then dropped.
                        if (1 == serverProfile.getProtocol()) {
                            ip.put(serverProfile.getServerIp(), serverProfile);
                        }
                    }
                }
            }

            // Every entry that carries ports calls setRemotePorts again, so with several such
            // entries the last one's ports remain.
            if (entry.ports != null && entry.ports.length > 0) {
                List<Integer> portInfo = new ArrayList<>(entry.ports.length);
                for (int port : entry.ports) {
                    portInfo.add(port);
                }
                IpInfoManager.getInstance().setRemotePorts(portInfo);
            }
        }

        KwaiLinkLogger.logInfo("Session",
                "Update ip info, quic recent size = " + quicApc.size() + ", tcp recent size = " + tcpApc.size() + ", " +
                        "quic optimum size = " + quicOptimum.size() + ", tcp optimum size = " + tcpOptimum.size() + ", " +
                        "tcp backup size = " + ip.size());

        // The QUIC and TCP recent lists are set together when either has items, so an update with
        // only QUIC recent points also sets the TCP recent list to empty. An update with neither
        // leaves the stored lists as they were.
        if (!quicApc.isEmpty() || !tcpApc.isEmpty()) {
            IpInfoManager.getInstance().setRecentQuicServers(new ArrayList<>(quicApc.values()));
            IpInfoManager.getInstance().setRecentTcpServers(new ArrayList<>(tcpApc.values()));
        }

        // Same pairing as for the recent lists: one non-empty optimal map is enough to replace
        // both stored optimal lists.
        if (!quicOptimum.isEmpty() || !tcpOptimum.isEmpty()) {
            IpInfoManager.getInstance().setOptQuicServers(new ArrayList<>(quicOptimum.values()));
            IpInfoManager.getInstance().setOptTcpServers(new ArrayList<>(tcpOptimum.values()));
        }

        if (!ip.isEmpty()) {
            IpInfoManager.getInstance().setIpList(new ArrayList<>(ip.values()));
        }
    }

    /**
     * Address type chooses the source field: 0 IPv4, 1 IPv6, 2 domain, 3 QUIC IPv4 and 4 QUIC
     * IPv6; only 3 and 4 set transport 3, and any other type leaves ip null with transport 1. type
     * is passed through unchanged as the profile's last constructor argument.
     */
    private ServerProfile parseServerProfile(BasicProto.AccessPoint address,
                                              int type) {
        if (null == address) {
            return null;
        }
        String ip = null;
        int port;
        int tranportType = 1;

        switch (address.addressType) {
            case 0:
                ip = IpUtils.intToIPv4(address.ipV4);
                break;
            case 1:
                ip = IpUtils.bytesToIPv6(address.ipV6);
                break;
            case 2:
                ip = address.domain;
                break;
            case 3:
                ip = IpUtils.intToIPv4(address.quicIpV4);
                tranportType = 3;
                break;
            case 4:
                ip = IpUtils.bytesToIPv6(address.quicIpV6);
                tranportType = 3;
                break;
        }
        KwaiLinkLogger.logDebug(tag, "updateAPC type = " + type + " protocol = " + address.addressType + " Ip " + ip);
        if (tranportType == 3) {
            // QUIC profiles ignore address.port: Math.random() * 3 lies in [0, 3), the int cast
            // gives 0, 1 or 2, so the port is 8001, 8002 or 8003.
            port = (int) (Math.random() * 3) + 8001;
        } else {
            port = address.port;
        }
        return new ServerProfile(ip, port, tranportType, type);
    }

    /**
     * 状态变更
     */
    void changeState(SessionState sta, boolean bNotify, int reason) {
        // Records the previous state for the disconnect rule, switches, notifies the listener only
        // when bNotify is true and a listener exists, then always runs the new state's autoAct. A
        // notify-free change such as the one to STATE_HANDSHAKING still runs autoAct.
        SessionState lastState = this.state;
        this.state = sta;

        if (bNotify && listener != null) {
            switch (state) {
                case STATE_NO_CONNECT:
                    // reason tells the cause: 2 for a null or protocol-0 profile or an unresolved
                    // domain, 4 when the connection could not start, 1 when onConnect reports
                    // failure.
                    listener.onConnectResult(this, false, reason);
                    break;

                case STATE_DISCONNECT:
                    // 先通知session管理器，重新建立连接
                    if (isFlagOne()) {
                        // reason is not passed here; flag-1 sessions only learn that the
                        // connection dropped.
                        listener.onSessionDisconnected(this);
                    }
                    // 再通知session管理器，上次的连接通知失败，不重连
                    else if (isFlagZero() &&
                            (lastState == SessionState.STATE_CONNECTED || lastState == SessionState.STATE_HANDSHAKING)) {
                        // Example: a flag-0 session drops while still in STATE_HANDSHAKING and
                        // gets onConnectResult(false, 5) from onDisconnect; had it already reached
                        // STATE_REGISTERED, no callback is made.
                        listener.onConnectResult(this, false, reason);
                    }
                    break;

                case STATE_HANDSHAKED:
                    // A handshake that completes counts as a successful connect for the listener;
                    // register results arrive separately through onRegisterResult.
                    this.handshakedTime = SystemClock.elapsedRealtime();
                    // 通知调用者：连接状态
                    listener.onConnectResult(this, true, reason);
                    break;

                case STATE_REGISTERED:
                    listener.onRegisterResult(this, true, reason);
                    break;

                case STATE_REGISTERED_FAIL:
                    listener.onRegisterResult(this, false, reason);
                    break;

                default:
                    break;
            }
        }

        // 自动执行状态机相关操作
        state.autoAct(this);
    }

    /**
     * True for a request that has timeout checks on and a timeout of exactly 6000, which in this
     * class only sendFastPing sets; M_CHECK_TIMEOUT uses it to tell fast pings from other
     * requests.
     */
    private boolean isTimeout(PendingRequest request) {
        // 快速ping请求（超时时间为6000ms）
        return request.isTimeoutCheckEnabled() && request.getTimeout() == 6000;
    }

    /////////////////////////// ==== 异步信息 === ////////////////////////////////

    private boolean postMsg(int uMsg, Object lP, int wP) {
        // Returns false without posting when there is no connection; a NullPointerException raised
        // while posting is also logged and turned into false. Every caller in this class ignores
        // the result.
        if (null == connection) {
            KwaiLinkLogger.logError(tag, "postMsg uMsg=" + uMsg + ", mConn == null!");
            return false;
        }

        boolean ok;
        try {
            ok = connection.postMessage(uMsg, lP, wP, this);
        } catch (NullPointerException e) {
            KwaiLinkLogger.logError(tag, "postMsg uMsg=" + uMsg + ", NullPointerException");
            return false;
        }


        if (!ok) {
            KwaiLinkLogger.logError(tag, "mMessage must be full! uMsg= " + uMsg);
            return ok;
        }

        return ok;
    }

    private void closeConnection() {
        // The state becomes STATE_CLOSED before connection.stop, with no listener notification, so
        // an onDisconnect or onError that arrives afterwards sees isClosed and leaves the state
        // alone. serverProfile is cleared along with the connection.
        if (null != connection) {
            KwaiLinkLogger.logDebug(tag, "closeAImpl");
            // 改变状态
            changeState(SessionState.STATE_CLOSED, false, -1);
            connection.stop();
            connection = null;
            serverProfile = null;
        } else {
            KwaiLinkLogger.logDebug(tag, "closeAImpl mConn is null");
        }
    }

    /**
     * 连接实现
     */
    private void connectImpl(ServerProfile sp) {
        // Stops any previous connection, creates one for the profile's protocol and starts it; the
        // connect itself happens later in the M_CONNECT step. A protocol other than 0, 1 or 3
        // leaves connection null, so start throws inside the try and the result is
        // STATE_NO_CONNECT with reason 4.
        KwaiLinkLogger.logDebug(tag, "connectAImpl");

        // 无效IP，则不建立连接
        if (null == sp || sp.getProtocol() == 0) {
            changeState(SessionState.STATE_NO_CONNECT, true, 2);
            return;
        }

        KwaiLinkLogger.logDebug(tag, "connectAImpl sp=" + sp);

        if (connection != null) {
            connection.stop();
            connection = null;
        }

        // 构造标准管道对象：1为TCP，3为QUIC
        if (sp.getProtocol() == 1) {
            connection = new TcpConnection(this, sessionNo);
        } else if (sp.getProtocol() == 3) {
            connection = new QuicConnection(this, sessionNo);
        }
        // Saved before start so the M_CONNECT step and the failure reports can read the target
        // address.
        this.serverProfile = sp;

        // 启动线程等待连接
        boolean bOk = false;
        try {
            bOk = connection.start();
        } catch (Exception e) {
            KwaiLinkLogger.logDebug(tag, "connectAImpl start failed", e);
        }

        // 开启线程失败
        if (!bOk) {
            // The new connection is stopped and dropped so a failed start leaves no half-started
            // connection behind; a later connect begins from null.
            if (connection != null) {
                connection.stop();
                connection = null;
            }
            changeState(SessionState.STATE_NO_CONNECT, true, 4);
            return;
        }

        // 成功，往Connection消息队列里放一个M_CONNECT消息，通知其连接
        postMsg(1, null, 0);
    }


    /**
     * 发送快速ping
     */
    private void sendFastPing() {
        // Differs from sendPing in pingType 2 and in its fixed 6000 timeout; that timeout is what
        // isTimeout looks for, so M_CHECK_TIMEOUT can tell whether a fast ping is pending or
        // expired.
        BasicProto.Ping ping = new BasicProto.Ping();
        ping.type = 2;
        ping.pingType = 2;
        PacketData packet = new PacketData();
        packet.setCommand("Basic.Ping");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(ping));

        PendingRequest request = new PendingRequest(packet, this.ping, true, (byte) 0, false);

        // 快速ping的超时时间为6000ms
        request.setTimeout(6000);
        KwaiLinkLogger.logDebug(tag, "start fastPing, seq=" + request.getSeqNo());
        sendRequestImpl(request);
    }

    /**
     * 发送Ping消息
     */
    private void sendPing() {
        // A regular ping with pingType 1, answered through the shared PingListener; like other
        // requests it enters pendingRequests in M_SEND and can expire there.
        BasicProto.Ping ping = new BasicProto.Ping();
        ping.type = 2;
        ping.pingType = 1;
        PacketData packet = new PacketData();
        packet.setCommand("Basic.Ping");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(ping));
        PendingRequest request = new PendingRequest(packet, this.ping, true, (byte) 0, true);

        KwaiLinkLogger.logDebug(tag, "start ping, seq=" + request.getSeqNo());
        sendRequestImpl(request);
    }

    /**
     * 发送握手包
     */
    private void sendHandshake() {
        // The handshake reuses the Ping message with type 1 and pingType 0 under the command
        // Basic.Handshake. The state moves to STATE_HANDSHAKING without a listener notification
        // after the packet is posted.
        BasicProto.Ping handshake = new BasicProto.Ping();
        handshake.type = 1;
        handshake.pingType = 0;
        PacketData packet = new PacketData();
        packet.setCommand("Basic.Handshake");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(handshake));
        PendingRequest request = new PendingRequest(packet, this.handshake, true, (byte) 0, true);

        // 握手包回复处理器在Session初始化时已经指定了
        KwaiLinkLogger.logDebug(tag, "start handshake, seq=" + request.getSeqNo());
        sendRequestImpl(request);
        changeState(SessionState.STATE_HANDSHAKING, false, -1);
    }


    /**
     * 重新注册
     */
    private synchronized void reRegisterNow() {
        // doRegister is synchronized on the same object, so the nested call re-enters the lock
        // held here.
        doRegister();
    }

    /**
     * 注册
     */
    private synchronized void doRegister() {
        // Both the check and the final change to STATE_REGISTERING run under the lock, so a second
        // caller waits and then returns here instead of sending a second register. From
        // STATE_REGISTERED the check passes and a new register is sent.
        if (this.state == SessionState.STATE_REGISTERING) {
            KwaiLinkLogger.logDebug(tag, "is registering, cancel registerAImpl");
            return;
        }

        BasicProto.Register register = new BasicProto.Register();

        // 客户端身份信息
        BasicProto.ClientInfo clientInfo = new BasicProto.ClientInfo();
        // Most text fields are Base64-encoded with Base64Utils before they go into the message;
        // device.model, manufacturer and osVersion below are sent as read from Build.
        clientInfo.appId = Base64Utils.encode(String.valueOf(KwaiLinkGlobals.getClientAppInfo().getAppId()));
        clientInfo.appName = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getAppName());
        clientInfo.appVersion = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getAppVersion());
        if (KwaiLinkGlobals.getSystemInfo().getExtensionInfo() != null && KwaiLinkGlobals.getSystemInfo().getExtensionInfo().size() > 0) {
            if (KwaiLinkGlobals.getSystemInfo().getExtensionInfo().containsKey("sdkVersion")) {
                clientInfo.sdkVersion = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getExtensionInfo().get("sdkVersion"));
            }
            clientInfo.extensionInfo = KwaiLinkGlobals.getSystemInfo().getExtensionInfo();
        }
        register.clientInfo = clientInfo;

        // 设备信息
        BasicProto.Device device = new BasicProto.Device();
        device.platform = 1;
        device.model = Build.MODEL;
        device.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        device.deviceId = KwaiLinkGlobals.getClientAppInfo().getDeviceId();
        if (Utils.isInvalidStr(device.deviceId)) {
            // When the configured device id fails Utils.isInvalidStr, one is derived from the
            // phone's device id: hashed with HashUtils, then Base64-encoded.
            device.deviceId = Base64Utils.encode(HashUtils.hash(PhoneNumberHelper.getDeviceId(KwaiLinkGlobals.getContext())));
        }
        device.deviceName = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getDeviceName());
        device.locale = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getLocale());
        device.manufacturer = Build.MANUFACTURER;
        String pushId = KwaiLinkGlobals.getSystemInfo().getPushId();
        if (!TextUtils.isEmpty(pushId)) {
            try {
                // If the UTF-8 decode throws, the exception is swallowed and pushId stays unset in
                // the message.
                device.pushId = new String(pushId.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }

        register.device = device;

        BasicProto.AppInfo appInfo = new BasicProto.AppInfo();
        appInfo.appType = 1;
        register.appInfo = appInfo;

        List<PushTokenInfo> pushTokens = ConfigManager.getPushTokens();
        List<BasicProto.PushToken> tokenPushList = new ArrayList<>();
        if (pushTokens != null && !pushTokens.isEmpty()) {
            for (PushTokenInfo info : pushTokens) {
                byte data[];
                // Entries with an empty token are skipped; each other entry becomes a PushToken
                // whose token bytes are the UTF-8 form from getTokenBytes.
                if (!TextUtils.isEmpty(info.token)) {
                    BasicProto.PushToken pushToken = new BasicProto.PushToken();
                    pushToken.type = info.type;
                    pushToken.passThrough = info.passThrough;
                    data = getTokenBytes(info.token);
                    if (null != data) {
                        pushToken.token = data;
                    }
                    tokenPushList.add(pushToken);
                    KwaiLinkLogger.logDebug(tag, "register info.type=" + info
                            .type + "，tokenPush.size=" +
                            data.length);
                }
            }
        }
        // pushTokens is set only when at least one token was kept; with none the field is left at
        // its default.
        if (tokenPushList != null && tokenPushList.size() > 0) {
            register.pushTokens = tokenPushList.toArray(new BasicProto.PushToken[tokenPushList
                    .size()]);
        }

        register.bizType = 1;
        // 1 when LinkSwitch is on, 2 when it is off; sendKeepAlive reports the same value.
        register.pushSwitch = LinkSwitch.isOn() ? 1 : 2;
        register.instanceId = ConfigManager.getInstanceId();
        register.appState = ConfigManager.getAppState();
        BasicProto.SystemInfo systemInfo = new BasicProto.SystemInfo();
        systemInfo.channel = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getChannel());
        systemInfo.manufacturer = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getManufacturer());
        systemInfo.platform = KwaiLinkGlobals.getSystemInfo().getPlatform();
        systemInfo.packageName = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getPackageName());
        systemInfo.appVersionName = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getAppVersionName());
        systemInfo.userId = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getUserId());
        // The configured device id is sent as is when present; otherwise the device id from the
        // common parameters is Base64-encoded and sent.
        systemInfo.deviceId = TextUtils.isEmpty(KwaiLinkGlobals.getSystemInfo().getDeviceId()) ? Base64Utils.encode(AzerothHub.getInstance().getCommonParams().getDeviceId()) : KwaiLinkGlobals.getSystemInfo().getDeviceId();
        systemInfo.screenResolution = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getScreenResolution());
        systemInfo.country = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getCountry());
        systemInfo.networkType = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getNetworkType());
        systemInfo.carrier = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getCarrier());
        systemInfo.osVersion = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getOsVersion());
        systemInfo.model = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getModel());
        systemInfo.appVersionCode = KwaiLinkGlobals.getSystemInfo().getAppVersionCode();
        systemInfo.language = Base64Utils.encode(KwaiLinkGlobals.getSystemInfo().getLanguage());
        register.systemInfo = systemInfo;
        PacketData packet = new PacketData();
        packet.setCommand("Basic.Register");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(register));
        // Replies go to the shared RegisterListener built in the constructor.
        PendingRequest request = new PendingRequest(packet, this.register, true, (byte) 1, false);
        KwaiLinkLogger.logDebug(tag, "start register, seq=" + request.getSeqNo() + ", instId=" + ConfigManager
                .getInstanceId());
        sendRequestImpl(request);
        // Set after posting, and still under the lock, which is what makes the early return at the
        // top of this method hold for later callers.
        changeState(SessionState.STATE_REGISTERING, false, -1);
    }

    /**
     * Returns null when conversion fails; callers then leave PushToken.token unset and still add
     * the token entry.
     */
    private static byte[] getTokenBytes(String token) {
        byte[] data = null;
        try {
            data = token.getBytes("UTF-8");
        } catch (Exception e) {
            KwaiLinkLogger.logError("Session", "get push token bytes fail " + e);
        }
        return data;
    }

    /**
     * 发送保活
     */
    private void sendKeepAlive(String seq) {
        // Carries the push switch, push tokens and app state, like the register packet, and is
        // handled by the shared KeepAliveListener. The caller's strSeq rides on the request, and
        // TimeSync records the send time just before posting.
        BasicProto.KeepAlive keepAlive = new BasicProto.KeepAlive();
        keepAlive.networkType = 1;
        // 开关值
        keepAlive.pushSwitch = LinkSwitch.isOn() ? 1 : 2;
        // 推送通道TOKEN
        List<PushTokenInfo> pushTokens = ConfigManager.getPushTokens();
        List<BasicProto.PushToken> tokenPushList = new ArrayList<>();
        if (pushTokens != null && !pushTokens.isEmpty()) {
            for (PushTokenInfo info : pushTokens) {
                byte data[];
                if (!TextUtils.isEmpty(info.token)) {
                    BasicProto.PushToken pushToken = new BasicProto.PushToken();
                    pushToken.type = info.type;
                    data = getTokenBytes(info.token);
                    if (null != data) {
                        pushToken.token = data;
                    }
                    pushToken.passThrough = info.passThrough;
                    tokenPushList.add(pushToken);
                    KwaiLinkLogger.logDebug(tag, "keepalive info" +
                            ".type=" + info
                            .type + "，tokenPush.size=" + data.length);
                }
            }
        }
        if (tokenPushList != null && tokenPushList.size() > 0) {
            keepAlive.pushTokens = tokenPushList.toArray(new BasicProto.PushToken[tokenPushList
                    .size()]);
        }
        keepAlive.appState = ConfigManager.getAppState();
        PacketData packet = new PacketData();
        packet.setCommand("Basic.KeepAlive");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(keepAlive));
        PendingRequest request = new PendingRequest(packet, this.keepAlive, true, (byte) 2, false);
        request.setStrSeq(seq);

        KwaiLinkLogger.logDebug(tag, "start keepAlive, seq=" + request.getSeqNo());

        // 打点时间同步开始的时间
        TimeSync.getInstance().markSendTime();
        sendRequestImpl(request);
    }

    /**
     * 发送反注册
     */
    private void sendUnregister() {
        // Empty Basic.Unregister with no callback. M_SEND does not add this command to
        // pendingRequests, so it can neither time out nor be failed by clearPending.
        BasicProto.Unregister unregister = new BasicProto.Unregister();
        PacketData packet = new PacketData();
        packet.setCommand("Basic.Unregister");
        packet.setSeqNo(KwaiLinkGlobals.generateSeqNo());
        packet.setData(com.google.protobuf.nano.MessageNano.toByteArray(unregister));

        // 发送反注册请求，无回调
        PendingRequest request = new PendingRequest(packet, null, true, (byte) 2, false);
        KwaiLinkLogger.logDebug(tag, "start unregister, seq=" + request.getSeqNo());
        sendRequestImpl(request);
    }

    /**
     * 发送请求
     */
    private void sendRequestImpl(PendingRequest req) {
        // Does not check state: the state machine and sendPushAck decide when it is called. The
        // connection is woken before M_SEND is posted.
        if (null == req) {
            KwaiLinkLogger.logError(tag, "sendReqAImpl request is null");
            return;
        }

        KwaiLinkLogger.logDebug(tag, "sendReqAImpl, seq=" + req.getSeqNo() + ", " + serverProfile);

        if (connection != null) {
            connection.wakeUp();
        }

        // 发送消息队列：M_SEND
        postMsg(2, req, 0);
    }

    /**
     * 检查是否有超时的请求
     */
    private void checkTimeouts() {
        // Nothing to check with no pending requests, so no message is posted in that case.
        if (pendingRequests.isEmpty()) {
            return;
        }

        // M_CHECK_TIMEOUT
        postMsg(3, null, 0);
    }

    /**
     * 断连
     */
    private void disconnectImpl() {
        // M_DISCONNECT
        postMsg(4, null, 0);
    }

    /**
     * @see MsgProcessor#onMsgProc(int, Object, int)
     */
    @Override
    public void onMsgProc(int uMsg, Object lP, int wP) {
        // Carries out the numbered messages posted through postMsg; each case matches one private
        // step that posted it.
        switch (uMsg) {
            // M_CHECK_TIMEOUT
            case 3: {
                int errCode;
                // Expired requests are gathered first and failed in a second loop, so each is
                // already out of pendingRequests before its callback runs.
                ConcurrentLinkedQueue<PendingRequest> timeoutList = new ConcurrentLinkedQueue<>();

                // 是否有超时的请求
                boolean hasTimeout = false;
                // 是否有等待中的快速ping，及快速ping是否超时
                boolean hasFastPing = false;
                boolean hasTimeoutFastPing = false;
                long key;

                // 查找超时的请求
                for (Long l : pendingRequests.keySet()) {
                    key = l.longValue();
                    PendingRequest req = pendingRequests.get(key);
                    if (req != null) {
                        // A pending fast ping sets hasFastPing whether or not it expired;
                        // hasTimeoutFastPing is set only when it expired.
                        if (isTimeout(req)) {
                            if (req.isExpired()) {
                                hasTimeoutFastPing = true;
                            }
                            hasFastPing = true;
                        }

                        // Any expired request, fast ping included, is removed and failed; requests
                        // still within their timeout stay untouched.
                        if (req.isExpired()) {
                            pendingRequests.remove(key);
                            timeoutList.add(req);
                        }
                    }
                }

                // 发送超时错误信息
                for (PendingRequest req : timeoutList) {
                    KwaiLinkLogger.logError(tag, "req read timeout, seq= " + req.getSeqNo());
                    // Each expired request is reported to the monitors and to its callback with
                    // -1000, using the current server address, or empty values when serverProfile
                    // is null.
                    errCode = -1000;
                    MonitorDispatcher.dispatchSendFailure(req, errCode, (serverProfile != null) ? serverProfile.getServerIp() : "", (serverProfile != null) ? serverProfile.getServerPort() : 0, (serverProfile != null) ? serverProfile.getProtocol() : 0);

                    if (req.getCallback() != null) {
                        req.getCallback().onFailed(errCode, null);
                    }
                    MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(), (serverProfile != null) ? serverProfile.getServerIp() : "", (serverProfile != null) ? serverProfile.getServerPort() : 0, (serverProfile != null) ? serverProfile.getProtocol() : 0, req.getCommand(), errCode, req.getCostTime(), req.getSeqNo(), NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
                    hasTimeout = true;
                }

                // Example: an ordinary request expires and no fast ping is pending, so a fast ping
                // is sent; if a later check finds that fast ping expired, the session disconnects.
                // While an unexpired fast ping is pending, no second one is sent.
                timeoutList.clear();

                // 快速ping超时则断连；无快速ping但有请求超时，则发起快速ping
                if (hasTimeoutFastPing) {
                    KwaiLinkLogger.logError(tag, "M_CHECK_TIMEOUT, fast ping timeout, disconnect");
                    disconnect();
                } else if (!hasFastPing && hasTimeout) {
                    fastPing();
                }
            }
            break;

            // M_SEND
            case 2: {
                // The PendingRequest arrives as lP; null messages are dropped.
                KwaiLinkLogger.logDebug(tag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);

                // 取得请求
                PendingRequest req = (PendingRequest) lP;

                if (null == req) {
                    break;
                }
                // Marks the start of sending before the data is fetched, so cost time covers the
                // whole send.
                req.markSendStart();

                // 获取message序列化好的数据
                String command = req.getPacket().getCommand();
                byte[] messageData = req.getSendData();

                // 添加到正在等待的列表, unregister不插入
                if (!"Basic.Unregister".equals(command) &&
                        !CommandChecks.isPushCommand(command)) {
                    // Added before the bytes go out so a reply or a timeout check can find it by
                    // sequence number.
                    pendingRequests.put(req.getSeqNo(), req);
                }

                // 有数据才向服务器发送
                if (null != messageData) {
                    KwaiLinkLogger.logDebug(tag, "send req");
                    // The sequence number is narrowed to int for the connection; onSendBegin and
                    // onSendEnd receive that int. Traffic is recorded only when sendData returns
                    // true; otherwise the request stays pending until it expires.
                    boolean ok = connection.sendData(messageData, (int) req.getSeqNo(), req.getTimeout());
                    if (ok) {
                        TrafficMonitor.getInstance().recordSend(command, messageData.length);
                    }
                }
                // 没数据也认为错误，这样避免空引用的发生，并告知调用者错误
                else {
                    // A request with no serialized data fails at once with -1003. It is taken out
                    // of pendingRequests again, so it does not expire later.
                    pendingRequests.remove(req.getSeqNo());
                    KwaiLinkLogger.logWarn(tag, "send req, but data = null, cmd=" + command + ", seq=" + req.getSeqNo());
                    MonitorDispatcher.dispatchSendFailure(req, -1003, (serverProfile != null) ? serverProfile.getServerIp() : "", (serverProfile != null) ? serverProfile.getServerPort() : 0, (serverProfile != null) ? serverProfile.getProtocol() : 0);

                    if (req.getCallback() != null) {
                        req.getCallback().onFailed(-1003, null);
                    }
                }
            }
            break;

            // M_CONNECT
            case 1: {
                // The connect target is read from serverProfile, which connectImpl set before
                // posting this message.
                KwaiLinkLogger.logDebug(tag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);

                // serverProfile is null here if closeConnection ran after connectImpl posted the
                // message; the attempt ends as a failed connect with reason 2.
                if (null == serverProfile) {
                    KwaiLinkLogger.logError(tag, "onMsgProc mServerProfile is null");
                    changeState(SessionState.STATE_NO_CONNECT, true, 2);
                    break;
                }

                String ip = "";
                //处理sdns
                if (IpInfoManager.getInstance().matchesHost(serverProfile.getServerIp())) {
                    //对ip进行解析
                    ip = DomainManager.getInstance().getDomainIP(serverProfile.getServerIp());
                    // An unresolved domain ends the attempt with reason 2, the same result as an
                    // invalid profile.
                    if (null == ip) {
                        changeState(SessionState.STATE_NO_CONNECT, true, 2);
                        break;
                    }
                    serverProfile.setServerIp(ip);
                } else {
                    ip = serverProfile.getServerIp();
                }

                SessionManager.ServerAddress serverAddress = SessionManager.createAddress(ConnectionNames.getTransportName(serverProfile.getProtocol()), ip,
                        serverProfile.getServerPort());
                // SessionManager is told of the target before the connect starts.
                SessionManager.getInstance().setPendingAddress(serverAddress);

                KwaiLinkLogger.logInfo(tag, "connect to " + serverProfile);
                connectStartTime = SystemClock.elapsedRealtime();
                if (connection != null) {
                    // Uses the profile's proxy settings and the configured connect timeout; the
                    // outcome comes back through onConnect.
                    connection.connect(ip, serverProfile.getServerPort(), serverProfile.getProxyIp(), serverProfile.getProxyPort(),
                            ConfigManager.getConnectTimeout(), 0);

                    // sessionInfo is set only when a connection existed for this message, so a
                    // dropped attempt leaves the previous value.
                    sessionInfo = SessionManager.createAddress(ConnectionNames.getTransportName(serverProfile.getProtocol()), ip, serverProfile.getServerPort());
                }

            }
            break;

            // M_DISCONNECT：断开与服务端的连接
            case 4: {
                // Anything thrown while disconnecting, Errors included, is swallowed; the state
                // changes only when onDisconnect arrives.
                KwaiLinkLogger.logDebug(tag, "onMsgProc, uMsg=" + uMsg + ", lP=" + lP + ", wP=" + wP);
                try {
                    if (connection != null) {
                        KwaiLinkLogger.logError(tag, "M_DISCONNECT start " + uMsg);
                        connection.disconnect();
                    }
                } catch (Exception | Error e) {
                }
            }
            break;

            default:
                KwaiLinkLogger.logError(tag, "onMsgProc, unknown uMsg= " + uMsg);
                break;
        }
    }

    ////////////// ==== Connection回调 === /////////////////

    /**
     * @see IConnectionCallback#onConnect(boolean, int)
     */
    @Override
    public boolean onConnect(boolean connected, int errCode) {
        // Success moves to STATE_CONNECTED, whose autoAct sends the handshake; failure returns to
        // STATE_NO_CONNECT with reason 1. In both cases the attempt is reported with errCode, and
        // true is returned.
        KwaiLinkLogger.logInfo(tag, "onConnect succ=" + connected + ", errCode=" + errCode);

        if (connected) {
            changeState(SessionState.STATE_CONNECTED, true, -1);
        } else {
            changeState(SessionState.STATE_NO_CONNECT, true, 1);
        }

        reportConnect(errCode);
        return true;
    }

    /**
     * usedTime is the time since connectStartTime, narrowed to int; the monitor gets the current
     * server address or empty values when serverProfile is null.
     */
    private void reportConnect(int errCode) {
        long curTime = SystemClock.elapsedRealtime();

        int usedTime = (int) (curTime - this.connectStartTime);
        MonitorDispatcher.dispatchTcpMonitor(KwaiLinkGlobals.getAppId(),
                (serverProfile != null) ? serverProfile.getServerIp() : "",
                (serverProfile != null) ? serverProfile.getServerPort() : 0,
                (serverProfile != null) ? serverProfile.getProtocol() : 0,
                "KwaiLink.Socket",
                errCode, usedTime, curTime, NetworkHelper.getNetworkType(), NetworkHelper.getApnName());
    }

    /**
     * @see IConnectionCallback#onDisconnect()
     */
    @Override
    public boolean onDisconnect() {
        // Resets the parser, fails every pending request, then moves to STATE_DISCONNECT with
        // reason 5 unless the session was closed; a flag-1 session then gets
        // onSessionDisconnected.
        KwaiLinkLogger.logInfo(tag, "OnDisconnect");

        this.packetParser.reset(); // 清空缓存，不影响之后新数据的解析
        clearPending();

        // 已经调用了关闭，不改动状态
        if (!isClosed()) {
            changeState(SessionState.STATE_DISCONNECT, true, 5);
        }

        return true;
    }

    /**
     * 清空待发送队列
     */
    private void clearPending() {
        // ConcurrentHashMap iteration does not fail on concurrent changes, and a key removed
        // meanwhile gives null from get, which failRequest ignores. Each waiting request is failed
        // with -1001 before the map is emptied.
        for (Long aLong : pendingRequests.keySet()) {
            failRequest(pendingRequests.get(aLong));
        }

        pendingRequests.clear();

        // Unsent push acks are only reported to the monitor with -1001; they have no callback to
        // notify.
        for (Long aLong : pushAckRequests.keySet()) {
            PendingRequest req = pushAckRequests.get(aLong);
            String ip = (this.serverProfile != null) ? this.serverProfile.getServerIp() : "";
            int port = (this.serverProfile != null) ? this.serverProfile.getServerPort() : 0;
            int transportType = (this.serverProfile != null) ? this.serverProfile.getProtocol() : 0;
            MonitorDispatcher.dispatchSendFailure(req, -1001, ip, port,
                    transportType);
        }

        pushAckRequests.clear();
    }

    /**
     * Requests with a callback get onFailed(-1001, null). Those without one are turned into an
     * error packet, code -1001 with empty data, and sent through PacketDispatcher, so whoever
     * handles that command still sees a failure.
     */
    private void failRequest(PendingRequest request) {
        if (null == request) {
            return;
        }
        MonitorDispatcher.dispatchSendFailure(request, -1001,
                (serverProfile != null) ? serverProfile.getServerIp() : "",
                (serverProfile != null) ? serverProfile.getServerPort() : 0,
                (serverProfile != null) ? serverProfile.getProtocol() : 0);

        if (request.getCallback() != null) {
            request.getCallback().onFailed(-1001, null);
        } else {
            PacketData packet = request.getPacket();
            packet.setErrorCode(-1001);
            packet.setData(new byte[0]);
            PacketDispatcher.getInstance().dispatchPacket(packet);
        }
    }

    /**
     * @see IConnectionCallback#onError(int)
     */
    @Override
    public boolean onError(int socketStatus) {
        // The endpoint is recorded even after close; only the state-related handling is skipped
        // then.
        SessionManager.getInstance().setEndpoint(Pair.create("Socket#onError", socketStatus));

        // 已经调用了关闭，不改动状态
        if (isClosed()) {
            KwaiLinkLogger.logInfo(tag, "onError, but has been closed");
            return true;
        }

        KwaiLinkLogger.logError(tag, "onError socketStatus=" + socketStatus + ", curState=" + state);

        // Pending requests and acks fail at once with -1001, but the state does not change here.
        clearPending();

        return true;
    }

    /**
     * @see IConnectionCallback#onTimeOut(int, int)
     */
    @Override
    public boolean onTimeOut(int seq, int timeoutType) {
        // Records the timeout with -1000 and returns false; expiry of pending requests is handled
        // by the M_CHECK_TIMEOUT step, not here.
        SessionManager.getInstance().setEndpoint(Pair.create("Socket#onTimeOut", -1000));

        KwaiLinkLogger.logDebug(tag, "send timeout: seq=" + seq + ", nReason=" + timeoutType);
        return false;
    }

    /**
     * @see IConnectionCallback#onRecv(byte[])
     */
    @Override
    public boolean onRecv(byte[] data) {
        // Decoded packets go from packetParser to connectListener. A malformed stream is reported
        // to the listener with the parser's error code and makes this return false.
        KwaiLinkLogger.logDebug(tag, "onRecv data:" + data.length);

        if (null != packetParser) {
            try {
                packetParser.parse(data);
            } catch (InvalidPacketExecption invalidPacketExecption) {
                KwaiLinkLogger.logDebug(tag, "onRecv data but invalid packet, errCode=" + invalidPacketExecption.errCode);
                if (listener != null) {
                    listener.onPacketInvalid(this, invalidPacketExecption.errCode);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * @see IConnectionCallback#onStart()
     */
    @Override
    public boolean onStart() {
        // No work is done when the connection starts; false is returned.
        return false;
    }

    /**
     * @see IConnectionCallback#onSendBegin(int)
     */
    @Override
    public boolean onSendBegin(int seq) {
        // Starts a latency sample keyed by the int sequence number that M_SEND passed to sendData.
        KwaiLinkLogger.logDebug(tag, "send begin: seq=" + seq);
        LatencyTracker.getInstance().startSample(seq);

        return false;
    }

    /**
     * @see IConnectionCallback#onSendEnd(int)
     */
    @Override
    public boolean onSendEnd(int seq) {
        // Only push acks are handled here: the int seq is widened to long to find the entry, its
        // send end is marked, the packet flow is reported with the sent byte count, and the entry
        // is removed.
        KwaiLinkLogger.logDebug(tag, "send end: seq=" + seq);

        // 对于push ack包，发送完成后打点，并从列表中删除
        PendingRequest ackRequest = pushAckRequests.get((long) seq);
        if (ackRequest != null) {
            ackRequest.markSendEnd();
            MonitorDispatcher.dispatchPacketFlow(ackRequest.getPacket(), ackRequest, ackRequest.getSendData().length, true, (serverProfile != null) ? serverProfile.getServerIp() : "", (serverProfile != null) ? serverProfile.getServerPort() : 0, (serverProfile != null) ? serverProfile.getProtocol() : 0);
            pushAckRequests.remove((long) seq);
        }

        return false;
    }

    /**
     * Called from changeState for connect, register and disconnect results and from onRecv for
     * malformed packets.
     */
    interface SessionListener {
        void onConnectResult(Session session, boolean success, int reason);
        void onRegisterResult(Session session, boolean success, int reason);
        void onPacketInvalid(Session session, int errCode);
        void onSessionDisconnected(Session session);
    }

    /**
     * getAndIncrement is atomic, so Sessions built on different threads still get distinct
     * numbers.
     */
    private static int nextSessionNo() {
        return sessionCounter.getAndIncrement();
    }
}
