/*
 * Receives link push packets for four feed-sync and bind topics and turns each into app-side work
 * off the delivering thread. accepts filters packets by topic, onPacket dispatches on the same
 * four topics, and every handler hands its work to ThreadPoolManager.executeShort. The two payload
 * topics parse a KsFeedSyncPush and post different event classes carrying its message and time.
 * The pop and bind topics only raise flags on the shared KsSyncManager. One lazily created
 * instance is shared by all callers.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.LogControlHelper;

public class KsPushHandler implements PacketDataListener {
    private static final String LOG_TAG = "KsPushManager";

    /**
     * volatile lets threads that read it outside the lock see a fully constructed instance.
     */
    private static volatile KsPushHandler instance;
    public static KsPushHandler getInstance() {
        if (instance != null) {
            return instance;
        }

        // The lock is taken only while no instance exists; the second null check inside it stops
        // two racing callers from each creating one.
        synchronized (KsPushHandler.class) {
            if (instance == null) {
                instance = new KsPushHandler();
            }
        }
        return instance;
    }

    @Override
    public void onPacket(PacketData packetData) {
        // Switching on a String throws NullPointerException for a null topic; accepts is the check
        // that rejects null packets and empty topics.
        switch (packetData.getTopic()) {
            case "Push.KsFeed.ToSync":
                handleToSyncPush(packetData);
                break;

            case "Push.KsFeed.SyncSuccess":
                handleSyncSuccessPush(packetData);
                break;

            case "Push.KsFeed.Sync.Pop":
                handleSyncPopPush();
                break;

            case "Push.Kuaishou.Bind":
                handleBindPush();
                break;

            // Any other topic is ignored, matching accepts returning false for it.
            default:

        }
    }


    @Override
    public boolean accepts(PacketData packetData) {
        if (packetData == null) {
            return false;
        }

        // TextUtils.isEmpty covers both null and empty topics, so the switch below never receives
        // null.
        if (TextUtils.isEmpty(packetData.getTopic())) {
            return false;
        }
        switch (packetData.getTopic()) {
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

    private void handleSyncSuccessPush(PacketData packetData) {
        // Parsing and posting run on a pool thread, so onPacket returns at once.
        ThreadPoolManager.executeShort(() -> {
            try {
                //推送同步结果
                ImGameKsFeedSync.KsFeedSyncPush push = ImGameKsFeedSync.KsFeedSyncPush.parseFrom(packetData.getPayload());
                KsFeedSyncPushEvent event = new KsFeedSyncPushEvent();
                event.syncMsg = push.syncMsg;
                event.pushTime = push.pushTime;

                EventBusHelper.post3(event);
            } catch (InvalidProtocolBufferNanoException e) {
                // A payload that fails to parse posts no event; the error is logged only when the
                // file-log flag is enabled.
                if (TraceFlagRegistry.isFileEnabled(LogControlHelper.ensureLogControlSync())) {
                    Logger.e(LOG_TAG, e.getMessage());
                }
            }
        });
    }

    private void handleToSyncPush(PacketData packetData) {
        ThreadPoolManager.executeShort(() -> {
            try {
                //推送可以进行同步
                ImGameKsFeedSync.KsFeedSyncPush push = ImGameKsFeedSync.KsFeedSyncPush.parseFrom(packetData.getPayload());
                // Same payload type as the success push, but wrapped in KsFeedPushEvent so
                // subscribers can tell the two pushes apart by event class.
                KsFeedPushEvent event = new KsFeedPushEvent();
                event.syncMsg = push.syncMsg;
                event.pushTime = push.pushTime;

                EventBusHelper.post3(event);
            } catch (InvalidProtocolBufferNanoException e) {
                if (TraceFlagRegistry.isFileEnabled(LogControlHelper.ensureLogControlSync())) {
                    Logger.e(LOG_TAG, e.getMessage());
                }
            }
        });
    }

    private void handleSyncPopPush() {
        // No payload is read for this topic; only the guide pop flag is set.
        ThreadPoolManager.executeShort(() -> KsSyncManager.getInstance().setGuidePop(true));
    }

    private void handleBindPush() {
        // The bind push likewise ignores its payload and only calls setBindPopState(true).
        ThreadPoolManager.executeShort(() -> KsSyncManager.getInstance().setBindPopState(true));
    }
}
