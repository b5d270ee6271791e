/*
 * Delivers received packets to registered handlers through the looper behind this LooperHandler.
 * dispatchPackets, addHandler and removeHandler only post messages, and handleMessage applies
 * them, so the handler list is read and changed only inside handleMessage. Each packet goes to
 * every handler whose accepts returns true, in the order the handlers were added.
 */
package com.kwai.sogame.combus.kwailink;

import android.os.Message;
import android.os.Process;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.List;

public class PacketDataDispatcher extends LooperHandler {

    protected static final String TAG = "PacketDataDispatcher";

    private static final int MSG_ADD_HANDLER = 0;
    private static final int MSG_REMOVE_HANDLER = 1;
    private static final int MSG_PACKETS = 2;

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static PacketDataDispatcher instance = new PacketDataDispatcher();

    /**
     * Read and changed only inside handleMessage.
     */
    private ArrayList<PacketDataHandler> handlers = new ArrayList<>();

    private PacketDataDispatcher() {
        super(TAG, Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    public static PacketDataDispatcher getInstance() {
        return instance;
    }

    /**
     * Dispatch a list of incoming {@link PacketData}s.
     * <p>
     * This call will return immediately, handing the actual processing
     * off to a secondary thread.
     */
    public void dispatchPackets(List<PacketData> dataList) {
        // A null list is logged at debug level and dropped. An empty list is still posted and
        // loops zero times.
        if (dataList != null) {
            if (Logger.isVerboseEnabled()) {
                Logger.v(TAG, "processReceivedPacketData dataList.size=" + dataList.size());
            }
            Message msg = obtainMessage2();
            // If obtainMessage2 returns null, the list is dropped without a log line; the same
            // holds in addHandler and removeHandler.
            if (msg != null) {
                msg.what = MSG_PACKETS;
                // The caller's list object itself is posted, so the caller should not change it
                // afterwards.
                msg.obj = dataList;
                send2(msg);
            }
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.d(TAG, "processReceivedPacketData dataList is null");
            }
        }
    }

    /**
     * Adds a {@link PacketDataHandler} to listen to {@link PacketData}s callback
     * dispatches.
     */
    public void addHandler(PacketDataHandler handler) {
        if (handler != null) {
            Message msg = obtainMessage2();
            if (msg != null) {
                msg.what = MSG_ADD_HANDLER;
                msg.obj = handler;
                send2(msg);
            }
        }
    }

    /**
     * Removes a {@link PacketDataHandler} to listen to {@link PacketData}s dispatches.
     */
    public void removeHandler(PacketDataHandler handler) {
        if (handler != null) {
            Message msg = obtainMessage2();
            if (msg != null) {
                msg.what = MSG_REMOVE_HANDLER;
                msg.obj = handler;
                send2(msg);
            }
        }
    }

    private void dispatchPacket(PacketData data) {
        for (PacketDataHandler handler : handlers) {
            // accepts is asked once per packet per handler, so a handler sees only the packets it
            // claims.
            if (handler.accepts(data)) {
                handler.onPacket(data);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PACKETS: {
                // Only dispatchPackets posts MSG_PACKETS, so obj here is always the posted list.
                List<PacketData> dataList = (List<PacketData>) msg.obj;
                for (PacketData data : dataList) {
                    if (Logger.isVerboseEnabled()) {
                        Logger.v(TAG, "processMessage data.getCommand() : " + data.getCommand());
                    }
                    dispatchPacket(data);
                }
                break;
            }
            case MSG_ADD_HANDLER: {
                // A handler added twice is kept once, so it receives each packet at most once.
                if (!handlers.contains(msg.obj)) {
                    handlers.add((PacketDataHandler) msg.obj);
                }
                break;
            }
            case MSG_REMOVE_HANDLER:
                // Removing a handler that was never added does nothing.
                handlers.remove(msg.obj);
                break;
        }
    }
}
