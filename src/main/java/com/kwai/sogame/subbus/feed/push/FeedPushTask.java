/*
 * Runnable that FeedPushManager queues for each accepted packet; it dispatches on the packet's
 * command and calls the manager's handler for followed-status pushes.
 */
package com.kwai.sogame.subbus.feed.push;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * 推送消息处理
 */
class FeedPushTask implements Runnable {

    final FeedPushManager manager;
    final PacketData packet;

    FeedPushTask(FeedPushManager manager, PacketData packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        String command = packet.getCommand();
        // Commands without a case here are ignored.
        switch (command){
            case "Push.Feed.Followed.Status":
                manager.handleFollowedStatus(packet);
                break;
        }
    }
}
