/*
 * Routes signals for one sub-business between app code and the shared link. For outgoing traffic,
 * the send methods wrap a command and payload into a PacketData whose topic comes from the
 * sub-business. They hand it to the static PacketSender that init installs (KwaiSignalManager
 * passes a PacketSenderAdapter), so init must run before any send. For incoming pushes, the
 * manager asks isAcceptCmd and calls handlePush; PushDataListener runs that on Async, and it ends
 * in dispatchSignal calling each SignalListener registered for the command. Raw packet batches go
 * through onReceive to an optional PacketReceiveListener. mSupportSignals holds the commands
 * passed at registration and decides which pushes are accepted.
 */
package com.kwai.chat.sdk.signal;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.client.KwaiPushDataListener;
import com.kwai.chat.sdk.client.PushNoticeListener;
import com.kwai.chat.sdk.utils.Supplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class KwaiSignalDispatcher {

    /**
     * Default timeout in milliseconds for sendSync without a timeout; the manager also uses it for
     * its own sends.
     */
    static final int COMMON_TIMEOUT = 10000;
    private static final int INIT_CAPACITY_NUM = 2;

    /**
     * Shared by every dispatcher: the time of the latest one-way send, in milliseconds since the
     * epoch, keyed by command and written by sendAsync(command, payload, force).
     */
    private static Map<String, Long> mSendAsyncTimeMap =
        Collections.synchronizedMap(new HashMap<String, Long>(INIT_CAPACITY_NUM));
    private final String TAG = "KwaiSignalDispatcher";
    private final String mSubBiz;
    /**
     * Each listener mapped to the commands it asked for; register and unregister lock this map,
     * while dispatch reads it without a lock through the concurrent map's iteration.
     */
    private final Map<SignalListener, Set<String>> mSignalListeners = new ConcurrentHashMap<>();

    /**
     * Supplies the current user; PushDataListener reads its user id each time it dispatches a
     * push.
     */
    static Supplier<ClientUserInfo> sUserInfoSupplier;
    static private Supplier<ClientAppInfo> sAppInfoSupplier;
    static private PacketSender mPacketSender;
    /**
     * Gives each sub-business name its dispatcher; the create hook in SignalDispatcherFactory
     * builds a new KwaiSignalDispatcher for a name.
     */
    private static final BizDispatcher<KwaiSignalDispatcher> mDispatcher
        = new SignalDispatcherFactory();

    /**
     * Commands whose pushes isAcceptCmd lets through to this dispatcher.
     */
    final Set<String> mSupportSignals = new HashSet<>();

    private PacketReceiveListener mClientPacketListener = null;
    private KwaiPushDataListener mKwaiPushDataListener = null;

    private final Map<PushNoticeListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();

    /**
     * The link operations a dispatcher needs; PacketSenderAdapter forwards each to
     * KwaiSignalManager.
     */
    interface PacketSender {
        PacketData sendSync2(PacketData packetData, int timeout);
        void sendAsync2(PacketData packetData, int timeout, SendPacketListener callback);
        void sendOneWay(PacketData packetData, boolean force);
    }

    KwaiSignalDispatcher(String subBiz) {
        mSubBiz = subBiz;
        // Set here so isAcceptCmd and handlePush can rely on the push listener being non-null.
        mKwaiPushDataListener = new PushDataListener(this);
    }

    static KwaiSignalDispatcher get(String subBiz) {
        return mDispatcher.get(subBiz);
    }

    /**
     * Must run before any send or push dispatch, since those read these static fields;
     * KwaiSignalManager.init calls it with its own getters.
     */
    static void init(Supplier<ClientUserInfo> userInfoSupplier,
                     Supplier<ClientAppInfo> appInfoSupplier,
                     PacketSender packetSender) {
        sUserInfoSupplier = userInfoSupplier;
        sAppInfoSupplier = appInfoSupplier;
        mPacketSender = packetSender;
    }

    boolean isAcceptCmd(String cmd) {
        return mKwaiPushDataListener.isAcceptCmd(cmd);
    }

    void handlePush(String cmd, byte[] payload) {
        mKwaiPushDataListener.handlePush(cmd, payload);
    }

    /**
     * Logs each non-null packet's command and timestamp, then passes the whole list unchanged to
     * the client listener; with no listener set, the batch is only logged.
     */
    void onReceive(List<PacketData> packets) {
        if (packets != null && !packets.isEmpty()) {
            for (int i = 0; i < packets.size(); i++) {
                PacketData packet = packets.get(i);
                if (packet != null) {
                    Logger.info(TAG, "onRecvDS cmd=" + packet.getCommand() + ", seq=" + packet.getTimestamp());
                }
            }
        }
        if (mClientPacketListener != null) {
            mClientPacketListener.onPacketsReceived(packets);
        }
    }

    /**
     * Runs on the caller's thread, which is an Async worker for pushes; listeners are collected
     * first, so callbacks run without iterating the map.
     */
    final void dispatchSignal(String uid, String cmd, byte[] body) {
        List<SignalListener> listeners = getFilterSignalListeners(cmd);
        for (SignalListener signalListener : listeners) {
            signalListener.onSignalReceive(uid, cmd, body);
        }
    }

    /**
     * A listener matches when its own command set contains cmd exactly, so one registered for "a"
     * and "b" gets pushes for both.
     */
    private List<SignalListener> getFilterSignalListeners(String cmd) {
        List<SignalListener> listeners = new ArrayList<>();
        for (Map.Entry<SignalListener, Set<String>> entey : mSignalListeners.entrySet()) {
            if (entey.getValue().contains(cmd)) {
                listeners.add(entey.getKey());
            }
        }
        return listeners;
    }

    /**
     * If any command is new, all given commands are added to the supported set. A listener that is
     * already present keeps its first command set, so a second call with other commands makes
     * those commands accepted but does not deliver them to it. An empty cmds array registers the
     * listener with no commands.
     */
    public void registerSignalListener(@NonNull SignalListener signalListener, String... cmds) {
        if (signalListener == null) {
            return;
        }
        synchronized (mSignalListeners) {
            for (String cmd : cmds) {
                if (!mSupportSignals.contains(cmd)) {
                    mSupportSignals.addAll(Arrays.asList(cmds));
                }
            }
            if (mSignalListeners.get(signalListener) == null) {
                Set<String> filterCmdList = new HashSet<>(INIT_CAPACITY_NUM);
                filterCmdList.addAll(Arrays.asList(cmds));
                mSignalListeners.put(signalListener, filterCmdList);
            }
        }
    }

    /**
     * Removes the listener, then drops each of its commands from the supported set unless a
     * remaining listener still holds it. For example, with A on {x, y} and B on {y}, removing A
     * drops x and keeps y. An unknown listener changes nothing.
     */
    public void unregisterSignalListener(SignalListener signalListener) {
        synchronized (mSignalListeners) {
            Set<String> cmds = mSignalListeners.remove(signalListener);
            if (cmds == null) {
                return;
            }
            for (String cmd : cmds) {
                Set<Map.Entry<SignalListener, Set<String>>> signalListenerSet = mSignalListeners.entrySet();
                if (signalListenerSet != null && signalListenerSet.iterator() != null) {
                    // a command stays supported while any remaining listener still wants it
                    boolean contient = false;
                    for (Map.Entry<SignalListener, Set<String>> item : signalListenerSet) {
                        if (item.getValue().contains(cmd)) {
                            contient = true;
                            break;
                        }
                    }
                    if (!contient && mSupportSignals.size() > 0) {
                        mSupportSignals.remove(cmd);
                    }
                }
            }
        }
    }

    /**
     * Blocks until the response arrives or the timeout passes and returns what the PacketSender
     * returns; call it off the main thread.
     */
    @WorkerThread
    public PacketData sendSync(String command, byte[] payload, int timeoutMs) {
        return mPacketSender.sendSync2(build(command, payload), timeoutMs);
    }

    /**
     * Same as above with COMMON_TIMEOUT, 10000 ms.
     */
    @WorkerThread
    public PacketData sendSync(String command, byte[] payload) {
        return sendSync(command, payload, COMMON_TIMEOUT);
    }

    /**
     * Goes through PacketSender.sendAsync2; the response or failure arrives on callback.
     */
    public void sendAsync(String command, byte[] payload, int timeoutMs, SendPacketListener callback) {
        mPacketSender.sendAsync2(build(command, payload), timeoutMs, callback);
    }

    /**
     * One-way send with no response. The send time is recorded per command before sending, and
     * force reaches the sender as its priority flag.
     */
    public void sendAsync(String command, byte[] payload, boolean force) {
        mSendAsyncTimeMap.put(command, System.currentTimeMillis());
        mPacketSender.sendOneWay(build(command, payload), force);
    }

    /**
     * The topic comes from BizDispatcher.getNonMainOrNull(mSubBiz);
     * KwaiSignalManager.onReceivePackets groups incoming packets by topic and uses it to find this
     * dispatcher again.
     */
    private PacketData build(String command, byte[] payload) {
        PacketData packetData = new PacketData();
        packetData.setTopic(BizDispatcher.getNonMainOrNull(mSubBiz));
        packetData.setCommand(command);
        packetData.setPayload(payload);
        return packetData;
    }

    /**
     * Replaces any earlier listener; null turns off forwarding in onReceive.
     */
    public void setPacketReceiveListener(PacketReceiveListener listener) {
        mClientPacketListener = listener;
    }
}
