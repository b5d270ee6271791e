/*
 * Handles server push packets about feeds through one shared instance. accepts selects the packets
 * it handles by command, and onPacket queues each one as a FeedPushTask on a dedicated
 * ThreadHandler. The task then calls back into handleFollowedStatus, which decodes the payload,
 * stores the unread count in FeedCountManager and then posts a FeedFollowedStatusEvent.
 */
package com.kwai.sogame.subbus.feed.push;

import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.feed.event.FeedFollowedStatusEvent;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

/**
 * 分包Feed相关通知推送消息的协议处理
 */
public class FeedPushManager implements PacketDataHandler {

    private String tag = "FeedPushManager";
    /**
     * All push tasks go through this one handler, which is named after the tag.
     */
    private ThreadHandler handler = new ThreadHandler(tag);
    private static volatile FeedPushManager instance;

    /**
     * Double-checked locking over a volatile field, so concurrent first calls create only one
     * instance.
     */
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

    @Override
    public void onPacket(PacketData data) {
        // Work is queued rather than done on the calling thread. The packet is not checked here,
        // so callers are expected to pass only packets that accepts approved.
        handler.post(new FeedPushTask(this, data));
    }

    @Override
    public boolean accepts(PacketData data) {
        // A null packet or empty command is refused, and only "Push.Feed.Followed.Status" is
        // accepted.
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }

        String command = data.getCommand();
        switch (command) {
            case "Push.Feed.Followed.Status":
                return true;
            default:
                return false;
        }

    }

    /**
     * Called from FeedPushTask on the handler's thread. Any decode or handling exception is caught
     * and logged at debug level, so a malformed push is dropped without reaching the caller.
     */
    final void handleFollowedStatus(PacketData data){
        try {
            ImGameFeed.FeedFollowedStatusPush push = ImGameFeed.FeedFollowedStatusPush.parseFrom(data.getPayload());
            if(push == null){
                return;
            }
            FeedFollowedStatus status = new FeedFollowedStatus().parse(push);
            if(status != null){
                // The unread count is stored before the event is posted.
                FeedCountManager.getInstance().setFollowUnreadCount(status.unreadCount);
                EventBusUtils.post(new FeedFollowedStatusEvent(status));
            }
        } catch (Exception e){
            Logger.d(tag, e.getMessage());
        }

    }
}
