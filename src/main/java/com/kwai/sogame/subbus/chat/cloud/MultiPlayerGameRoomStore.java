/*
 * Handles multiplayer game room traffic in both directions. accepts() claims the push and pull-old
 * commands, and onPacket() queues each packet on taskQueue, where PacketDispatchTask calls back
 * into processPushMessage. A pushed payload is parsed as an ImMessage.Message, converted to a
 * ChatMessage, and given read and local status by message type. It is then wrapped in a
 * MessageItem built with the message's strTargetId, enriched from the sender's profile when one is
 * found, and posted as a one-item MessageGroup. Outgoing text goes through SendTextMessageTask,
 * which calls sendMessage; both paths post through notifyMessageChanged.
 */
package com.kwai.sogame.subbus.chat.cloud;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.event.MessageGroup;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：多人游戏房间消息处理，下行推送与上行发送
 * <p>
 * 线程问题：cmd处理在单独的任务线程，发送在Rx调度线程
 */
public class MultiPlayerGameRoomStore implements PacketDataHandler {

    /**
     * Package-visible so that PacketDispatchTask switches on the same constants that accepts()
     * checks.
     */
    static final String PUSH_COMMAND_MESSAGE = "Push.MultiPlayerGameRoom.Message";
    private static final String TAG = "MutiGameRoomCloudStoreI";

    static final String PULL_OLD_COMMAND_MESSAGE = "MultiPlayerGameRoom.Message.PullOld";
    /**
     * Packets are posted here, so onPacket returns without parsing on the thread that delivered
     * them.
     */
    private ThreadHandler taskQueue = new ThreadHandler(TAG);

    private static volatile MultiPlayerGameRoomStore instance;

    public static MultiPlayerGameRoomStore getInstance() {
        if (instance == null) {
            synchronized (MultiPlayerGameRoomStore.class) {
                if (instance == null) {
                    instance = new MultiPlayerGameRoomStore();
                }
            }
        }
        return instance;
    }

    private MultiPlayerGameRoomStore() {
    }

    /**
     * Only null checks happen here; parsing and dispatch by command run later in
     * PacketDispatchTask on taskQueue.
     */
    @Override
    public void onPacket(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        Logger.info(TAG, " processPacketData Command = " + packetData.getCommand());
        taskQueue.post(new PacketDispatchTask(this, packetData));
    }

    @Override
    public boolean accepts(PacketData packetData) {
        if (packetData == null || TextUtils.isEmpty(packetData.getCommand())) {
            return false;
        }
        // A null command is screened out above, because switching on a null String throws.
        switch (packetData.getCommand()) {
            case PUSH_COMMAND_MESSAGE:
            case PULL_OLD_COMMAND_MESSAGE:
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Runs on taskQueue. Parse and conversion errors are caught and logged, so a bad packet ends
     * this call quietly instead of propagating; the elapsed time is logged either way.
     */
    final void processPushMessage(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            final ImMessage.Message imMessage = ImMessage.Message.parseFrom(
                    packetData.getPayload());
            ChatMessage chatMessage = ChatMessageUtils.toChatMessage(imMessage, 0L, 3, 0L);
            if (chatMessage != null) {
                Logger.debug("processMutiPlayerMessage seq=" + chatMessage.getSeq() + ", clientSeq=" + chatMessage
                        .getClientSeq() + ",id=" + chatMessage.getId() + ",msgType=" + chatMessage.getMsgType());
                // Local status is reset only for types that needsLocalStatusReset selects; other
                // types keep what toChatMessage set.
                if (ChatMessageTypeEnum.needsLocalStatusReset(chatMessage.getMsgType())) {
                    chatMessage.setLocalStatus(0);
                }
                // Every pushed message gets an explicit read status: 0 for types that are not read
                // on receive, 1 for the rest.
                if (!ChatMessageTypeEnum.isReadOnReceive(chatMessage.getMsgType())) {
                    chatMessage.setReadStatus(0);
                } else {
                    //一般接收的消息设置已读状态
                    chatMessage.setReadStatus(1);
                }
                MessageItem item = new MessageItem(chatMessage, imMessage.strTargetId);

                // Without a profile, subtitle and index stay unset; index carries the sender's
                // account type (the row shows an official account's in white).
                ProfileCore profileCore = RelationUtils.findProfileCore(chatMessage.getSender(), true, true);
                if (profileCore != null) {
                    item.setSubtitle(profileCore.getNickname());
                    item.setIndex(profileCore.getAccountType());
                }

                notifyMessageChanged(item);

            }
            Logger.info("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.exception(e);
        } catch (Exception e) {
            Logger.exception(e);
        }
        Logger.info("processPushMsg cost(ms): " + (System.currentTimeMillis() - now));
    }

    /**
     * Builds and sends the message on RxSchedulers.io(), not on the caller's thread.
     */
    public void sendTextMessage(String targetId, String extra, long seq) {
        io.reactivex.Observable.create(new SendTextMessageTask(this, targetId, extra, seq)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * Called from SendTextMessageTask on an io thread. A new message is posted to listeners before
     * the network check, so it appears locally even when offline, in which case the method returns
     * without sending.
     */
    final void sendMessage(MessageItem item, boolean isNewMsg) {
        if (isNewMsg) {
            notifyMessageChanged(item);
        }

        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }

        ChatMessageBuilder.send(item, 3, 10000);
    }


    /**
     * Wraps the single item in a list and posts a MessageGroup typed by the item's
     * normalizeType(); pushed and sent messages both reach subscribers this way.
     */
    private void notifyMessageChanged(MessageItem message) {
        List<MessageItem> items = new ArrayList<>(1);
        items.add(message);
        EventBusUtils.post(new MessageGroup(message.normalizeType(), items));
    }
}
