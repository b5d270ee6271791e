/*
 * Handles temporary chat room traffic in both directions. For incoming traffic, accepts() claims
 * three push commands and onPacket() handles them on the calling thread: leave pushes become a
 * sticky SeqRange event, and message pushes become a ChatMessage passed to notifyInserted. For
 * outgoing traffic, the send* methods wrap task objects in Observables, and those tasks call back
 * into notifyInserted and sendMessage. sendMessage marks the clientSeq as sending in
 * SendingMessageCache and waits for the send result. It then updates the message from the server
 * response on success or posts an error message on some failures, and clears the mark at the end.
 */
package com.kwai.sogame.subbus.chat.cloud;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ChatMessageEvent;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.event.SeqRange;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageBuilder;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * description: process packets for talk room
 */
public class TempChatRoomStore implements PacketDataHandler {

    private static volatile TempChatRoomStore instance;

    public static TempChatRoomStore getInstance() {
        if (instance == null) {
            synchronized (TempChatRoomStore.class) {
                if (instance == null) {
                    instance = new TempChatRoomStore();
                }
            }
        }

        return instance;
    }

    /**
     * Expects a packet with a non-null command, as accepts() checks; the switch throws on a null
     * command.
     */
    @Override
    public void onPacket(PacketData packetData) {
        Logger.info("TempChatRoomCloudStoreInternalMgr processPacketData data.getCommand=" + packetData.getCommand());

        switch (packetData.getCommand()) {
            case "Push.ChatRoom.Leave":
                processLeavePush(packetData);
                break;
            case "Push.ChatRoom.Message":
                processMessagePush(packetData);
                break;
            case "Push.ChatRoom.Create":
                onChatRoomCreatePush(packetData);

            default:
                break;
        }
    }

    @Override
    public boolean accepts(PacketData packetData) {
        if (packetData != null && !TextUtils.isEmpty(packetData.getCommand())) {
            switch (packetData.getCommand()) {
                case "Push.ChatRoom.Leave":
                case "Push.ChatRoom.Message":
                case "Push.ChatRoom.Create":
                    return true;
                default:
                    break;
            }
        }

        return false;
    }

    private void onChatRoomCreatePush(PacketData packetData) {

    }

    /**
     * Parses the payload as a ChatRoomLeavePush and posts a sticky SeqRange built from the room id
     * and the leaving user's uid; a push without a user posts nothing. Parse errors are logged
     * without the exception itself.
     */
    private void processLeavePush(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }

        try {
            ImGameChatRoom.ChatRoomLeavePush pushMsg = ImGameChatRoom.ChatRoomLeavePush.parseFrom(packetData.getPayload());
            if (pushMsg != null && pushMsg.user != null) {
                EventBusUtils.postSticky(new SeqRange(pushMsg.roomId, pushMsg.user.uid));
            }
        } catch (Exception e) {
            Logger.error("TempChatRoomCloudStoreInternalMgr processChatRoomLeavePushMessage ");
        }
    }

    /**
     * Uses the same status rules as the multiplayer push path, but converts with 2 instead of 3,
     * does no profile lookup, and announces the message through notifyInserted rather than a
     * MessageGroup.
     */
    private void processMessagePush(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        try {
            final ImMessage.Message imMessage = ImMessage.Message.parseFrom(packetData
                    .getPayload());
            ChatMessage chatMessage = ChatMessageUtils.toChatMessage(imMessage,
                    0L, 2, 0L);
            if (chatMessage != null) {
                Logger.debug("processPushMsg seq=" + chatMessage.getSeq() + ", clientSeq=" + chatMessage.getClientSeq()
                        + ",id=" + chatMessage.getId() + ",msgType=" + chatMessage.getMsgType());

                if (ChatMessageTypeEnum.needsLocalStatusReset(chatMessage.getMsgType())) {
                    chatMessage.setLocalStatus(0);
                }
                // Every pushed message ends with read status 0 or 1, chosen by isReadOnReceive.
                if (!ChatMessageTypeEnum.isReadOnReceive(chatMessage.getMsgType())) {
                    chatMessage.setReadStatus(0);
                } else {
                    chatMessage.setReadStatus(1);//一般接收的消息设置已读状态
                }
                notifyInserted(chatMessage);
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
     * All send* methods build the message on RxSchedulers.io().
     */
    public void sendAttachment(Attachment attachment, long targetId, long senderId) {
        io.reactivex.Observable.create(new SendAttachmentTask(this, attachment, targetId, senderId))
                .subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * Does nothing for a null or empty list; otherwise a single AttachmentSendTask handles the
     * whole list.
     */
    public void sendAttachments(List<Attachment> attachmentList, long targetId, long senderId) {
        if (attachmentList != null && !attachmentList.isEmpty()) {
            io.reactivex.Observable.create(new AttachmentSendTask(this,
                    attachmentList, targetId, senderId)).subscribeOn(RxSchedulers.io()).subscribe();
        }
    }

    public void sendText(String content, long targetId, long senderId) {
        io.reactivex.Observable.create(new TextSendTask(this,
                content, targetId, senderId)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    public void sendTextWithType(String filePath, int type, long targetId, long seq) {
        io.reactivex.Observable.create(new AudioSendTask(this, filePath, targetId, seq, type)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * ChatMessageBuilder.send returns the response packet, so this call waits for it; the send
     * tasks call it on RxSchedulers.io().
     */
    public void sendMessage(ChatMessage chatMessage, boolean save2DB) {
        // The sending mark is set before anything else and cleared on both exits below: the
        // offline return and the last line.
        SendingMessageCache.getInstance().putSendingTimeNow(chatMessage.getClientSeq());
        // With save2DB true the message is announced as inserted before sending; callers that have
        // already announced it, such as SendAttachmentTask and resendMessage, pass false.
        if (save2DB) {
            notifyInserted(chatMessage);
        }

        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SendingMessageCache.getInstance().removeSending(chatMessage.getClientSeq());
            return;
        }

        PacketData packetData = ChatMessageBuilder.send(chatMessage,
                2, 10000);
        // Success needs a non-null payload and a success error code; only then is the response
        // parsed for the server seq and timestamp.
        if (packetData != null && packetData.getPayload() != null) {
            if (LinkClientUtils.isSuccessCode(packetData.getErrorCode())) {
                try {
                    ImMessage.SendMessageResponse real = ImMessage.SendMessageResponse.parseFrom
                            (packetData.getPayload());
                    if (real != null) {
                        // On success the clientSeq is recorded as recent, the outbound status
                        // becomes 1, and the local seq and sent time are replaced by the server's
                        // seqId and messageTimestamp before the update event is posted.
                        SendingMessageCache.getInstance().addRecent(chatMessage.getClientSeq());
                        chatMessage.setOutboundStatus(1);
                        chatMessage.setSeq(real.seqId);
                        chatMessage.setSentTime(real.messageTimestamp);
                        notifyUpdated(chatMessage);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.exception(e);
                }
            } else {
                // Error codes in 50026..50029 are only logged; no message is shown.
                if (packetData.getErrorCode() >= 50026 && packetData.getErrorCode() <= 50029) {
                    Logger.info("sendTextImMessage fail, user is aban");
                } else if (packetData.getErrorCode() > 21000 && !TextUtils.isEmpty(packetData.getErrorMsg())) {
                    ChatMessage message = new ChatMessage(ChatMessageStore.generateId());
                    message.setMsgType(7);
                    message.setClientSeq(message.getId());
                    message.setSeq(chatMessage.getSeq());
                    message.setSender(AccountManager.getInstance().getUserId());
                    message.setTarget(chatMessage.getTarget());
                    message.setSender(-9527L);
                    //发件人自己的消息不需要显示未读消息
                    message.setReadStatus(0);
                    message.setOutboundStatus(0);
                    message.setSentTime(System.currentTimeMillis());
                    message.setText(packetData.getErrorMsg());
                    EventBusUtils.post(new ChatMessageEvent(message));
                }
            }
        } else {
            Logger.info("sendTextImMessage fail, response is empty");
        }
        // Cleared after every response outcome, including failures and empty responses, so
        // isSending turns false once the request finishes.
        SendingMessageCache.getInstance().removeSending(chatMessage.getClientSeq());
    }

    /**
     * Posts a one-message ChatMessageDatabaseChangedEvent whose changed-target set holds the
     * message's target; notifyUpdated builds the same event with 2 instead of 1 as the first
     * constructor argument.
     */
    void notifyInserted(ChatMessage message) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(1, 2);
        HashSet<Long> changedTargetSet = new HashSet<>(1);
        List<ChatMessage> changedMessageList = new ArrayList<>(1);
        changedTargetSet.add(message.getTarget());
        changedMessageList.add(message);
        event.setChangedTargetSet(changedTargetSet);
        event.setChangedMessageList(changedMessageList);
        EventBusUtils.post(event);
    }

    void notifyUpdated(ChatMessage message) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(2, 2);
        HashSet<Long> changedTargetSet = new HashSet<>(1);
        List<ChatMessage> changedMessageList = new ArrayList<>(1);
        changedTargetSet.add(message.getTarget());
        changedMessageList.add(message);
        event.setChangedTargetSet(changedTargetSet);
        event.setChangedMessageList(changedMessageList);
        EventBusUtils.post(event);
    }

    /**
     * Posts the update event for the existing message first, then sends with save2DB false, so no
     * insert event is posted for it.
     */
    public void resendMessage(ChatMessage chatMessage) {
        notifyUpdated(chatMessage);
        sendMessage(chatMessage, false);
    }
}
