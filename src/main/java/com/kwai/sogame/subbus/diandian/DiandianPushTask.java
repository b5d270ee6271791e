/*
 * Routes one incoming long-connection packet by its command string. Two commands carry protobuf
 * payloads: each is parsed, converted to a data object and handed to the activity as a message. A
 * third command only switches the manager's cache on. It runs as a Runnable, so parsing happens on
 * whichever thread executes it, while results reach the activity only through its
 * sendMessageSafely helper.
 */
package com.kwai.sogame.subbus.diandian;

import android.os.Message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.diandian.data.AlbumFeedBackData;
import com.kwai.sogame.subbus.diandian.data.MatchSuccessData;

class DiandianPushTask implements Runnable {

    /**
     * Receiver of the converted results; the task only uses its message helpers.
     */
    final DiandianActivity activity;
    final PacketData packet;

    DiandianPushTask(DiandianActivity activity, PacketData packet) {
        this.activity = activity;
        this.packet = packet;
    }

    @Override
    public void run() {
        // The command string picks the payload type; any command not listed falls to default and
        // does nothing.
        switch (packet.getCommand()) {
            case "Push.DianDian.Match.Succ": {
                try {
                    ImGameDianDian.DianDianAlbumFeedBackPush push = ImGameDianDian
                            .DianDianAlbumFeedBackPush.parseFrom(packet.getPayload());
                    // fromPb may return null, in which case no message is sent.
                    AlbumFeedBackData data = AlbumFeedBackData.fromPb(push);
                    if (data != null) {
                        // The what value 0 tells this result apart from the what 1 sent for the
                        // notice command; obj carries the converted data.
                        Message msg = activity.obtainMessageWhat(0);
                        msg.obj = data;
                        activity.sendMessageSafely(msg);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A malformed payload is only logged, and the activity gets no message.
                    Logger.e(DiandianActivity.class.getSimpleName(), "Push.DianDian.Match.Succ parse error");
                }
            }
            break;
            case "Push.DianDian.Match.Notice":
                try {
                    ImGameDianDian.DianDianMatchSuccPush push = ImGameDianDian.DianDianMatchSuccPush
                            .parseFrom(packet.getPayload());
                    // Same path as the case above, but the payload is a match-success push and the
                    // message uses what 1.
                    MatchSuccessData data = MatchSuccessData.fromPb(push);
                    if (data != null) {
                        Message message = activity.obtainMessageWhat(1);
                        message.obj = data;
                        activity.sendMessageSafely(message);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.e(DiandianActivity.class.getSimpleName(), "Push.DianDian.Match.Succ parse error");
                }
                break;
            case "Push.DianDian.Refresh.Prompt.Event": {
                // The payload is not read here; this command only turns the manager's cache on.
                DiandianManager.getInstance().setCacheEnabled(true);
            }
            break;
            default:
                break;
        }
    }
}
