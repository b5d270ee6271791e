/*
 * Handles server push packets about feed syncing: accepts reports whether a packet's command is
 * one of four sync commands, and onPacket routes it by that same command. Each handler runs its
 * work as a short async task, so parsing and state writes happen off the calling thread. Two
 * commands carry a KsFeedSyncPush payload that is turned into an event on the event bus; the other
 * two only record a flag in KsSyncManager.
 */
package com.kwai.sogame.subbus.kssync.push;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.SyncLogLevelControl;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncNumbEvent;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncSuccessEvent;

public class KsPushManager implements PacketDataHandler {
    private static final String TAG = "KsPushManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile KsPushManager sInstance;

    public static KsPushManager getInstance() {
        if (sInstance == null) {
            synchronized (KsPushManager.class) {
                if (sInstance == null) {
                    sInstance = new KsPushManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onPacket(PacketData packetData) {
        // Commands outside these four cases do nothing; accepts lists the same four, so only these
        // packets are meant to reach this switch.
        switch (packetData.getCommand()) {
            case "Push.KsFeed.ToSync":
                processPushSyncNeed(packetData);
                break;
            case "Push.KsFeed.SyncSuccess":
                processPushSyncSuccess(packetData);
                break;
            case "Push.KsFeed.Sync.Pop":
                processSavePopState();
                break;
            case "Push.Kuaishou.Bind":
                processSaveBindState();
                break;
        }
    }

    private void processSaveBindState() {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> KsSyncManager.getInstance().recordBindPop(true));
    }

    private void processSavePopState() {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> KsSyncManager.getInstance().recordGuideShown(true));
    }

    @Override
    public boolean accepts(PacketData packetData) {
        // Null packets and empty commands are rejected first, because a switch on a null string
        // would throw.
        if (packetData == null) {
            return false;
        }
        if (TextUtils.isEmpty(packetData.getCommand())) {
            return false;
        }

        switch (packetData.getCommand()) {
            case "Push.KsFeed.ToSync":
            case "Push.KsFeed.SyncSuccess":
            case "Push.KsFeed.Sync.Pop":
            case "Push.Kuaishou.Bind":
                return true;
            default:
                break;
        }

        return false;
    }

    private void processPushSyncSuccess(PacketData packetData) {
        // packetData is captured by the task and parsed later on the worker thread.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            try {
                // A payload that fails to parse is only logged, when error logging is enabled for
                // sync, and no event is posted.
                ImGameKsFeedSync.KsFeedSyncPush push = ImGameKsFeedSync.KsFeedSyncPush.parseFrom(packetData.getData());
                KwaiSyncSuccessEvent event = new KwaiSyncSuccessEvent();
                event.syncMsg = push.syncMsg;
                event.pushTime = push.pushTime;
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                if (LogLevelControlManager.enableErrorLog(SyncLogLevelControl.getName())) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Same payload type as the success push, but its message and push time are mapped to the hint
     * fields of a KwaiSyncNumbEvent.
     */
    private void processPushSyncNeed(PacketData packetData) {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            try {
                ImGameKsFeedSync.KsFeedSyncPush push = ImGameKsFeedSync.KsFeedSyncPush.parseFrom(packetData.getData());
                KwaiSyncNumbEvent event = new KwaiSyncNumbEvent();
                event.hintMsg = push.syncMsg;
                event.hintTime = push.pushTime;
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                if (LogLevelControlManager.enableErrorLog(SyncLogLevelControl.getName())) {
                    MyLog.e(TAG, e.getMessage());
                }
            }
        });
    }
}
