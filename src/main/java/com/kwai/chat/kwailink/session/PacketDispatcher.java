/*
 * Runs a single handler that collects incoming packets and delivers them to the client process,
 * preferring registered remote callbacks and falling back to an explicit broadcast when no
 * callback accepts them. dispatchPacket splits the traffic: notifier-command payloads are decoded
 * as UTF-8 and posted as a PushDeliveryTask that ends in deliverPush, while all other packets are
 * sent to the handler as MSG_ADD_PACKET messages. handleMessage stores each packet by timestamp in
 * a small or a large cache and schedules MSG_DISPATCH_PACKET. That message flushes small packets
 * as one batch and large ones in slices through PacketSplitter, or drops both caches if the
 * session has logged off.
 */
package com.kwai.chat.kwailink.session;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.validation.CommandChecks;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 缓存收到的包,并通过远程回调或广播分发给客户端
 */
public class PacketDispatcher extends LooperHandler {

    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully constructed instance.
     */
    private static volatile PacketDispatcher instance;

    /**
     * RemoteCallbackList drops entries whose remote process dies; each list is also the lock held
     * while registering into it or broadcasting over it.
     */
    private final RemoteCallbackList<IPacketReceiveCallback> packetCallbacks = new RemoteCallbackList<>();
    private final RemoteCallbackList<IPushNotifierCallback> pushCallbacks = new RemoteCallbackList<>();

    /**
     * Keyed by packet timestamp, so a second packet with the same nonzero timestamp replaces the
     * first if it arrives before a flush.
     */
    private final HashMap<Long, PacketData> packetCache = new HashMap<>(32);  //只有小包才放到这里面来进行合包发送
    private final HashMap<Long, PacketData> largePacketCache = new HashMap<>(8); //大包单独分包发送

    private static final int MSG_ADD_PACKET = 1;
    private static final int MSG_DISPATCH_PACKET = 2;
    /**
     * Substitute keys for packets whose timestamp is 0: -1, then -2, and so on, so such packets
     * never collide with each other in the caches.
     */
    private int tempSeq = -1;
    /**
     * At 0 every added packet triggers an immediate flush; a positive value holds small packets
     * that many milliseconds unless ten are already waiting.
     */
    private long batchDelayMs = 0;

    public static PacketDispatcher getInstance() {
        if (instance == null) {
            synchronized (PacketDispatcher.class) {
                if (instance == null) {
                    instance = new PacketDispatcher();
                }
            }
        }

        return instance;
    }

    private PacketDispatcher() {
        super("KwaiLinkPacketDispatcher");
        KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "created, threadId=" + Thread.currentThread().getId());
    }

    public void registerPacketCallback(IPacketReceiveCallback callback) {
        if (callback != null) {
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register packet callback. callback=" + callback);
            synchronized (packetCallbacks) {
                packetCallbacks.register(callback);
            }
            // Replaces any pending flush with an immediate one, so packets still cached reach the
            // new callback without waiting for the next arrival.
            removeMessages(MSG_DISPATCH_PACKET);
            handler.sendEmptyMessage(MSG_DISPATCH_PACKET);

            // getRegisteredCallbackCount exists only from API 17, so older devices log without a
            // count.
            if (Build.VERSION.SDK_INT >= 17) {
                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register packet callback. count=" + packetCallbacks.getRegisteredCallbackCount());
            } else {
                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register packet callback. ");
            }

        } else {
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register packet callback, but callback is null");
        }

    }

    public void registerPushCallback(IPushNotifierCallback callback) {
        if (callback != null) {
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register push notifier callback. callback=" + callback);
            synchronized (pushCallbacks) {
                pushCallbacks.register(callback);
            }

            if (Build.VERSION.SDK_INT >= 17) {
                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register push notifier callback. count=" + pushCallbacks.getRegisteredCallbackCount());
            } else {
                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register push notifier callback. ");
            }

        } else {
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "register push notifier packet callback, but callback is null");
        }
    }

    /**
     * Null data is ignored. Every registered push callback gets the same string, and success
     * becomes true if any one of them returns normally.
     */
    void deliverPush(String data) {
        if (data != null) {
            boolean success = false;
            synchronized (pushCallbacks) {

                List<IPushNotifierCallback> deadCallbacks = null;

                // 注意:beginBroadcast,finishBroadcast必须成对出现
                try {
                    final int len = pushCallbacks.beginBroadcast();
                    for (int i = 0; i < len; i++) {
                        final IPushNotifierCallback callback = pushCallbacks.getBroadcastItem(i);
                        try {
                            callback.onPushNotifier(data);
                            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery push notifier success， callback=" + callback);
                            success = true;
                        } catch (RemoteException e) {
                            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "dead push notifier callback.");
                            if (deadCallbacks == null) {
                                deadCallbacks = new ArrayList<>();
                            }
                            deadCallbacks.add(callback);
                        } catch (Exception e) {
                            KwaiLinkLogger.logWarn("KwaiLinkPacketDispatcher", e.toString());
                        }
                    }
                    pushCallbacks.finishBroadcast();

                    if (deadCallbacks != null) {
                        for (IPushNotifierCallback callback : deadCallbacks) {
                            pushCallbacks.unregister(callback);
                        }
                    }
                } catch (Exception e) {
                    KwaiLinkLogger.logWarn("KwaiLinkPacketDispatcher", e.toString());
                }
            }

            // 通过com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER广播通知
            if (!success) {

                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "push notifier by broadcast.");

                // Explicit target: the receiver class in this context's package, limited to the
                // client app's package, carrying the elapsed-realtime send time and the raw push
                // string.
                Intent i = new Intent("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER");
                i.setClassName(KwaiLinkGlobals.getContext().getPackageName(),
                        KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                i.putExtra("extra_act_time", SystemClock.elapsedRealtime());
                i.putExtra("extra_data", data);
                i.setPackage(KwaiLinkGlobals.getClientAppInfo().getPackageName());

                KwaiLinkGlobals.getContext().sendBroadcast(i);
            }
        }
    }

    public void dispatchPacket(PacketData data) {
        if (data != null) {
            // Notifier packets skip the caches, the logoff check and batching; their payload is
            // decoded as UTF-8 and delivered by a separately posted task.
            if (CommandChecks.isNotifierCommand(data.getCommand())) {
                try {
                    String content = new String(data.getPayload(), "UTF-8");
                    post2(new PushDeliveryTask(this, content));
                } catch (UnsupportedEncodingException e) {
                    KwaiLinkLogger.logException("KwaiLinkPacketDispatcher", e);
                }

                return;
            }
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "dispatch packet data, seq=" + data.getTimestamp());

            // Other packets are queued as MSG_ADD_PACKET so that the caches are changed only
            // inside handleMessage.
            Message msg = obtainMessage2();
            msg.what = MSG_ADD_PACKET;
            msg.obj = data;
            sendMessage(msg);

        } else {
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "dispatch packet data, but data is null");
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_ADD_PACKET:
                PacketData packetData = (PacketData) msg.obj;
                if (packetData != null) {

                    // Example: two packets arriving with timestamp 0 get timestamps -1 and -2, and
                    // those become their cache keys.
                    if(packetData.getTimestamp() == 0) {
                        packetData.setTimestamp(tempSeq);
                        tempSeq--;
                    }
                    KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "MSG_ADD_PACKET, seq=" + packetData.getTimestamp());

                    // Payloads of 307200 bytes or more go to the large cache and are later sent in
                    // slices rather than in the batch.
                    if (PacketSplitter.isLargePacket(packetData)) {
                        largePacketCache.put(packetData.getTimestamp(), packetData);
                    } else {
                        packetCache.put(packetData.getTimestamp(), packetData);
                    }
                    // Each added packet cancels the pending flush and re-arms it. With a 50 ms
                    // delay and three small packets arriving 20 ms apart, one flush runs 50 ms
                    // after the third. Only small packets count toward the ten that force an
                    // immediate flush.
                    removeMessages(MSG_DISPATCH_PACKET);
                    if (batchDelayMs > 0) {
                        if (packetCache.size() >= 10) {
                            handler.sendEmptyMessage(MSG_DISPATCH_PACKET);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_DISPATCH_PACKET, batchDelayMs);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISPATCH_PACKET);
                    }

                }
                break;

            case MSG_DISPATCH_PACKET:
                KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "MSG_DISPATCH_PACKET, packetCache.size=" + packetCache.size());

                // After logoff, cached packets of both kinds are discarded, not delivered.
                if (SessionManager.getInstance().isLoggedOff()) {
                    KwaiLinkLogger.logWarn("KwaiLinkPacketDispatcher", "MSG_DISPATCH_PACKET, but has logoff, clear packetCache.");
                    packetCache.clear();
                    largePacketCache.clear();
                    return;
                }

                // Small packets go first as one batch, then each large packet slice by slice.
                deliverPendingPackets();

                PacketSplitter.deliverSplitPackets(largePacketCache, this);

                break;

            default:
                KwaiLinkLogger.logWarn("KwaiLinkPacketDispatcher", "handleMessage unknown msgid = " + msg.what);
                break;

        }
    }

    /**
     * Delivers a snapshot of all cached small packets in one call, callbacks first and broadcast
     * if no callback accepted it. The list order follows HashMap iteration, not arrival order.
     */
    private void deliverPendingPackets() {
        if (!packetCache.isEmpty()) {
            ArrayList<PacketData> packetDatas = new ArrayList<>();
            packetDatas.addAll(packetCache.values());

            if (!deliverByCallback(packetDatas)) {
                deliverByBroadcast(packetDatas);
            }

            // Only the snapshot's keys are removed, whichever path delivered them.
            for (PacketData packetData:
                    packetDatas) {
                packetCache.remove(packetData.getTimestamp());
            }
        }
    }

    /**
     * 通过remoteCallback回调
     */
    public boolean deliverByCallback(ArrayList<PacketData> packetDatas) {
        // Sends the same list to every registered callback and returns true if at least one
        // onReceive returned normally; with no callbacks it returns false. PacketSplitter also
        // calls this once per slice.
        KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery by remoteCallback, dataSize=" + packetDatas.size());

        boolean success = false;

        synchronized (packetCallbacks) {
            // 注意:beginBroadcast,finishBroadcast必须成对出现
            final int len = packetCallbacks.beginBroadcast();
            KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery data, the number of callbacks is " + len);

            List<IPacketReceiveCallback> deadCallbacks = null;
            for (int i = 0; i < len; i++) {
                final IPacketReceiveCallback callback = packetCallbacks.getBroadcastItem(i);
                try {
                    // 优先使用Callback
                    callback.onReceive(packetDatas);
                    KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery data success， callback=" + callback);
                    success = true;
                } catch (RemoteException e) {
                    KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "dead callback.");
                    if (deadCallbacks == null) {
                        deadCallbacks = new ArrayList<>();
                    }
                    deadCallbacks.add(callback);
                } catch (Exception e) {
                    KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery data happen exception");
                }
            }
            packetCallbacks.finishBroadcast();

            if (deadCallbacks != null) {
                for (IPacketReceiveCallback callback : deadCallbacks) {
                    KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "unregister callback.");
                    packetCallbacks.unregister(callback);
                }
            }
        }

        return success;
    }

    /**
     * 通过com.kwai.chat.kwailink.ACTION_DISPATCH_MSG广播通知
     */
    public void deliverByBroadcast(ArrayList<PacketData> packetDatas) {
        KwaiLinkLogger.logInfo("KwaiLinkPacketDispatcher", "delivery by broadcast, dataSize="
                + packetDatas.size());

        Intent i = new Intent("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG");
        i.setClassName(KwaiLinkGlobals.getContext().getPackageName(),
                KwaiLinkNotifyClientBroadcastReceiver.class.getName());
        // putParcelableArrayListExtra takes only lists of Parcelable elements, so PacketData has
        // to remain Parcelable for this fallback to compile.
        i.putParcelableArrayListExtra("extra_dispatch_msg_ary", packetDatas);
        i.putExtra("extra_act_time", SystemClock.elapsedRealtime());
        i.setPackage(KwaiLinkGlobals.getClientAppInfo().getPackageName());
        KwaiLinkGlobals.getContext().sendBroadcast(i);
    }
}
