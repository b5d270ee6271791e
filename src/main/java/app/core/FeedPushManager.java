/*
 * Listens for a single push topic, Push.Feed.Followed.Status, from the packet layer and turns each
 * such packet into a FeedDataEvent. accepts filters packets by topic; onPacket then moves the work
 * onto the worker thread, where the payload is parsed as a FeedFollowedStatusPush, converted with
 * fromProto and posted through EventBusHelper.post3. The class is used as a lazily created
 * singleton.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.event.FeedDataEvent;

public class FeedPushManager implements PacketDataListener {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FeedPushManager instance;
    private String TAG = "FeedPushManager";

    private DelayedHandlerThread worker;

    public static FeedPushManager getInstance() {
        if (instance == null) {
            synchronized (FeedPushManager.class) {
                if (instance == null) {
                    instance = new FeedPushManager();
                }
            }
        }
        return instance;
    }

    {
        // The instance initializer runs on construction, so the singleton owns exactly one worker.
        worker = new DelayedHandlerThread(TAG);
    }

    @Override
    public boolean accepts(PacketData packetData) {
        // A null packet or a packet with no topic is rejected before the topic is compared.
        if (packetData == null || TextUtils.isEmpty(packetData.getTopic())) {
            return false;
        }
        String topic = packetData.getTopic();
        switch (topic) {
            case "Push.Feed.Followed.Status":
                return true;
        }
        return false;
    }

    @Override
    public void onPacket(final PacketData packetData) {
        // Parsing and event posting run on worker, not on the thread that delivered the packet.
        worker.post(new Runnable() {
            @Override
            public void run() {
                String topic = packetData.getTopic();
                // The topic is checked again so only the accepted topic is handled, even if
                // onPacket is called directly.
                switch (topic) {
                    case "Push.Feed.Followed.Status":
                        handlePush(packetData);
                        break;
                }
            }
        });
    }

    private void handlePush(PacketData packetData) {
        try {
            ImGameFeed.FeedFollowedStatusPush push = ImGameFeed.FeedFollowedStatusPush
                    .parseFrom(packetData.getPayload());
            if (push == null) {
                return;
            }
            // A null result from fromProto means no event is posted.
            FeedFollowedStatus pushData = new FeedFollowedStatus().fromProto(push);
            if (pushData != null) {
                FeedDataEvent event = new FeedDataEvent(pushData);
                EventBusHelper.post3(event);
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }
}
