/*
 * Runs the message traffic of temporary chat rooms. Incoming packets are handled on the calling
 * thread: message pushes become ChatMessageData broadcast through notifyInserted, leave pushes are
 * posted as a sticky SeqRange, and create pushes are ignored. The send methods build text,
 * single-attachment, image and audio messages in background callbacks, announce them with
 * notifyInserted, upload files first where needed, and then call sendMessage. sendMessage marks
 * the message in SendingMessageCache and uses the packet returned by
 * ChatMessageSender.buildSendPacket as the reply. On success it updates seq, time and status, and
 * in every case it clears the sending mark. Nothing here writes to a database; changes are only
 * posted as ChatMessageDatabaseChangedEvent.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.ResultCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentStatusManager;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.z;

/**
 * 临时聊天室的消息收发逻辑
 */

public class TempChatRoomMessageStore implements PacketDataListener {

    /**
     * Reply codes above this value, when the reply carries a packet id, make sendMessage post a
     * notice message instead of updating the sent one.
     */
    public static final int ERROR_CODE_THRESHOLD = 21000;

    private static final String TAG = "TempChatRoomCloudStoreInternalMgr";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile TempChatRoomMessageStore instance;

    public static TempChatRoomMessageStore getInstance() {
        if (instance == null) {
            synchronized (TempChatRoomMessageStore.class) {
                if (instance == null) {
                    instance = new TempChatRoomMessageStore();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPacket(PacketData data) {
        // No queue is used here, so parsing and event posting run on whatever thread delivers the
        // packet.
        Logger.log(TAG + " processPacketData data.getCommand=" + data.getTopic());
        switch (data.getTopic()) {
            case "Push.ChatRoom.Message":
                handlePushMessage(data);
                break;
            case "Push.ChatRoom.Leave":
                handleLeavePush(data);
                break;
            case "Push.ChatRoom.Create":
                handleRoomCreatePush(data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean accepts(PacketData data) {
        // True only for the message, leave and create push topics; a null packet or a null or
        // empty topic gives false.
        if (data == null || TextUtils.isEmpty(data.getTopic())) {
            return false;
        }
        switch (data.getTopic()) {
            case "Push.ChatRoom.Message":
            case "Push.ChatRoom.Leave":
            case "Push.ChatRoom.Create":
                return true;
        }
        return false;
    }

    private void handleLeavePush(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        try {
            ImGameChatRoom.ChatRoomLeavePush notify =
                    ImGameChatRoom.ChatRoomLeavePush.parseFrom(packetData.getPayload());
            // The event is posted only when both the push and its user are present. It is built
            // from the room id and the leaving user's uid.
            if (notify != null && notify.user != null) {
                EventBusHelper.postSticky2(new SeqRange(notify.roomId, notify.user.uid));
            }
        } catch (Exception e) {
            // Any failure is only logged, without the exception, and the push is dropped.
            Logger.e(TAG + " processChatRoomLeavePushMessage ");
        }
    }

    // 创建推送不做处理
    private void handleRoomCreatePush(PacketData packetData) {
    }

    private void handlePushMessage(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        long t1 = System.currentTimeMillis();
        try {
            ImMessage.Message msg = ImMessage.Message.parseFrom(packetData.getPayload());
            // Same decoding as the game-room store, but with 2 passed to the converter and without
            // a profile lookup. A null result posts nothing.
            ChatMessageData chatMessageData = ChatMessageUtils.toChatMessageData(msg, 0L, 2, 0L);
            if (chatMessageData != null) {
                Logger.d("processPushMsg seq=" + chatMessageData.getSeq() + ", " + "clientSeq=" + chatMessageData.getClientSeq() + ",id=" + chatMessageData.getMessageId() + ",msgType=" + chatMessageData.getMsgType());
                if (ChatMessageTypeEnum.isExcludedFromUnread(chatMessageData.getMsgType())) {
                    chatMessageData.setImpactUnread(0);
                }

                if (!ChatMessageTypeEnum.isReadOnReceive(chatMessageData.getMsgType())) {
                    chatMessageData.setReadStatus(0);
                } else {
                    chatMessageData.setReadStatus(1);
                }
                // The message is only broadcast; the store itself keeps no copy.
                notifyInserted(chatMessageData);
            }
            Logger.log("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
        Logger.log("processPushMsg cost(ms): " + (System.currentTimeMillis() - t1));
    }


    //*******************************发送消息相关处理****************************//

    /**
     * 发送附件消息
     *
     * @param attachment 附件
     */
    public void sendAttachmentMessage(final Attachment attachment, final long targetId,
                                      final long seq) {
        // The message is built inside this callback. A null attachment builds nothing, but the
        // callback still completes.
        z.a(new ac<Void>() {
            @Override
            public void a(ab<Void> emitter) throws Exception {
                if (attachment != null) {
                    // The generated id is also the client seq, which SendingMessageCache later
                    // uses as the key for this message.
                    ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
                    chatMessageData.setMsgType(6);
                    chatMessageData.setClientSeq(chatMessageData.getMessageId());
                    chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
                    chatMessageData.setTargetId(targetId);
                    chatMessageData.setReadStatus(0);
                    chatMessageData.setOutboundStatus(2);
                    chatMessageData.setImpactUnread(0);
                    // Device time for now; a successful reply in sendMessage replaces it with the
                    // server timestamp.
                    chatMessageData.setSentTime(System.currentTimeMillis());
                    // Places the message after the caller's last seq (41 gives 42) until a
                    // successful reply sets response.seqId.
                    chatMessageData.setSeq(seq + 1);
                    // The attachment is not uploaded here; its content is serialised straight into
                    // the message bytes.
                    byte[] contentBytes = MessageNano.toByteArray(ChatMessageUtils.toPbGifAttachment(attachment));
                    chatMessageData.setContentBytes(contentBytes);
                    notifyInserted(chatMessageData);
                    // The insert event was already posted on the line above, so isNotify is false
                    // to avoid a second one.
                    sendMessage(chatMessageData, false);
                }
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    /**
     * 发送图片消息
     *
     * @param attachments 附件
     */
    public void sendAttachmentMessages(final List<Attachment> attachments, final long targetId, final long seq) {
        // A null or empty list returns before any background work is scheduled.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        z.a(new ac<Void>() {
            @Override
            public void a(ab<Void> emitter) throws Exception {
                // Each non-null attachment becomes its own message, and all of them share seq + 1:
                // three images sent with seq 10 all carry 11 until their replies arrive.
                for (int i = 0; i < attachments.size(); i++) {
                    final Attachment attachment = attachments.get(i);
                    if (attachment != null) {
                        // Runs before the suffix is taken and before the upload, so both use the
                        // attachment as it stands after this call.
                        ImageUtils.fixAttachmentImage(attachment);
                        final ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
                        final String suffix = FileUtils.getFileExtension(attachment.filePath);
                        chatMessageData.setMsgType(3);
                        chatMessageData.setClientSeq(chatMessageData.getMessageId());
                        chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
                        chatMessageData.setTargetId(targetId);
                        chatMessageData.setReadStatus(0);
                        chatMessageData.setOutboundStatus(2);
                        chatMessageData.setImpactUnread(0);
                        chatMessageData.setSentTime(System.currentTimeMillis());
                        chatMessageData.setSeq(seq + 1);

                        ChatMessageData.AttachmentHolder attachmentHolder = new ChatMessageData.AttachmentHolder();
                        attachmentHolder.add(attachment);
                        chatMessageData.setAttachments(attachmentHolder);

                        // Progress is reset to 0 and the message is announced before the upload
                        // starts, so it appears with its upload state.
                        AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0L);
                        notifyInserted(chatMessageData);
                        // The message is sent only from onSuccess. On error the uploading state is
                        // cleared, and the message stays unsent with outbound status 2 and no
                        // update event.
                        FileUploader.upload(attachment.filePath, suffix, attachment.mimeType, "0", new FileUploader.UploadListener() {
                            @Override
                            public void onProgress(long index, long progress) {
                                AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, progress);
                            }

                            @Override
                            public void onError(int code, IOException e) {
                                AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                            }

                            @Override
                            public void onSuccess(String url) {
                                // getFirst is the attachment added above. Setting its url before
                                // notifyUpdated and sendMessage lets both see the uploaded
                                // address.
                                Attachment uploadedAttachment = chatMessageData.getAttachments().getFirst();
                                uploadedAttachment.url = url;
                                notifyUpdated(chatMessageData);
                                // The url-to-path pair is cached only when saving it to the
                                // database reports success.
                                if (AttachmentStatusManager.getInstance().saveUrlToDb(url, uploadedAttachment.filePath)) {
                                    AttachmentStatusManager.getInstance().putCachedUrl(url, uploadedAttachment.filePath);
                                }
                                sendMessage(chatMessageData, false);
                                // Uploading state is cleared only after sendMessage returns.
                                AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                            }
                        });
                    }
                }
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }


    /**
     * 发送文本消息
     */
    public void sendTextMessage(final String msg, final long targetId, final long seq) {
        z.a(new ac<Void>() {
            @Override
            public void a(ab<Void> emitter) throws Exception {
                final ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
                chatMessageData.setMsgType(1);
                chatMessageData.setClientSeq(chatMessageData.getMessageId());
                chatMessageData.setText(msg);
                chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
                chatMessageData.setTargetId(targetId);
                chatMessageData.setReadStatus(0);
                chatMessageData.setOutboundStatus(2);
                chatMessageData.setImpactUnread(0);
                chatMessageData.setSentTime(System.currentTimeMillis());
                chatMessageData.setSeq(seq + 1);
                // isNotify is true because no insert event has been posted for this text message
                // before this call.
                sendMessage(chatMessageData, true);
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    /**
     * 发送语音消息
     */
    public void sendAudioMessage(final String filePath, final int duration, final long targetId,
                                 final long seq) {
        z.a(new ac<Void>() {
            @Override
            public void a(ab<Void> emitter) throws Exception {
                // A message is built only for a non-empty path and a positive target id.
                if (!TextUtils.isEmpty(filePath) && targetId > 0) {
                    final File file = new File(filePath);
                    final ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
                    chatMessageData.setMsgType(2);
                    chatMessageData.setClientSeq(chatMessageData.getMessageId());
                    chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
                    chatMessageData.setTargetId(targetId);
                    chatMessageData.setReadStatus(0);
                    chatMessageData.setOutboundStatus(2);
                    chatMessageData.setImpactUnread(0);
                    chatMessageData.setSentTime(System.currentTimeMillis());
                    chatMessageData.setSeq(seq + 1);
                    final Attachment attachment = new Attachment();
                    attachment.filePath = filePath;
                    attachment.mimeType = "audio/speex";
                    // File.length() returns 0 when the file does not exist, so a missing recording
                    // gives size 0 rather than an error.
                    attachment.fileSize = file.length();
                    attachment.durationMs = duration;

                    ChatMessageData.AttachmentHolder attachmentHolder = new ChatMessageData.AttachmentHolder();
                    attachmentHolder.add(attachment);
                    chatMessageData.setAttachments(attachmentHolder);
                    AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0L);
                    notifyInserted(chatMessageData);
                    // Extension and MIME type are fixed here, whatever the file's real name.
                    FileUploader.upload(attachment.filePath, "spx", "audio/speex", "0", new FileUploader.UploadListener() {

                        @Override
                        public void onProgress(long index, long progress) {
                            AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, progress);
                        }

                        @Override
                        public void onError(int code, IOException e) {
                            AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                        }

                        @Override
                        public void onSuccess(String url) {
                            Attachment uploadedAttachment = chatMessageData.getAttachments().getFirst();
                            uploadedAttachment.url = url;
                            notifyUpdated(chatMessageData);
                            if (AttachmentStatusManager.getInstance().saveUrlToDb(url, uploadedAttachment.filePath)) {
                                AttachmentStatusManager.getInstance().putCachedUrl(url, uploadedAttachment.filePath);
                            }
                            // Same order as the image path: url set, update event, url saved, then
                            // send, then uploading state cleared.
                            sendMessage(chatMessageData, false);
                            AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                        }
                    });
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }

    /**
     * 发送新消息
     *
     * @param cd 新消息
     */
    public void sendMessage(final ChatMessageData cd, boolean isNotify) {

        // The mark uses the client seq and is set before the network check, so even an offline
        // attempt posts both the add and the removal event.
        SendingMessageCache.getInstance().markSending(cd.getClientSeq());
        if (isNotify)
            notifyInserted(cd);
        // Offline, the message is not sent, keeps its outbound status and gets no update event.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SendingMessageCache.getInstance().removeSendingSeq(cd.getClientSeq());
            return;
        }
        PacketData packetData = ChatMessageSender.buildSendPacket(cd, 2, 10000);
        // A missing reply or payload is only logged; control falls through to the final removal of
        // the sending mark.
        if (packetData == null || packetData.getPayload() == null) {
            Logger.log("sendTextImMessage fail, response is empty");
        } else {

            // On success the id joins the recent list. Then status 1, the server seq and the
            // server timestamp are written, and an update event is posted.
            if (ResultCode.isSuccess(packetData.getCmd())) {
                try {
                    ImMessage.SendMessageResponse response = ImMessage.SendMessageResponse.parseFrom(packetData.getPayload());
                    if (response != null) {
                        SendingMessageCache.getInstance().addRecentId(cd.getClientSeq());
                        cd.setOutboundStatus(1);
                        cd.setSeq(response.seqId);
                        cd.setSentTime(response.messageTimestamp);
                        notifyUpdated(cd);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A reply that cannot be parsed is only logged, so the message keeps its
                    // previous status and seq.
                    Logger.logException(e);
                }
            } else if (packetData.getCmd() >= 50026 && packetData.getCmd() <= 50029) {
                // Codes 50026 through 50029 are checked first and only logged, so they never reach
                // the notice branch even though they exceed the threshold.
                Logger.log("sendTextImMessage fail, user is aban");
            } else if (packetData.getCmd() > ERROR_CODE_THRESHOLD && !TextUtils.isEmpty(packetData.getPacketId())) {
                // Other codes above 21000 that come with a packet id produce a separate type-7
                // notice. Its text is the packet id, it takes the sent message's target and seq,
                // and it is posted inside a ProfileEvent. The sent message itself is not updated.
                // For example, code 30000 with a packet id posts a notice, while code 20000 gets
                // nothing but the removal below.
                ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
                chatMessageData.setMsgType(7);
                chatMessageData.setClientSeq(chatMessageData.getMessageId());
                chatMessageData.setSeq(cd.getSeq());
                chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
                chatMessageData.setTargetId(cd.getTargetId());
                chatMessageData.setSenderId(-9527L);
                chatMessageData.setReadStatus(0);
                chatMessageData.setOutboundStatus(0);
                chatMessageData.setSentTime(System.currentTimeMillis());
                chatMessageData.setText(packetData.getPacketId());
                EventBusHelper.post3(new ProfileEvent(chatMessageData));
            }
        }
        // Reached after every network attempt, whatever the outcome, so isSending turns false once
        // the reply has been handled.
        SendingMessageCache.getInstance().removeSendingSeq(cd.getClientSeq());
    }

    /**
     * Builds a one-message ChatMessageDatabaseChangedEvent carrying the message and its target id;
     * notifyUpdated differs only in the first constructor argument.
     */
    private void notifyInserted(ChatMessageData chatMessageData) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(1, 2);
        HashSet<Long> ids = new HashSet<Long>(1);
        List<ChatMessageData> messages = new ArrayList<>(1);
        ids.add(chatMessageData.getTargetId());
        messages.add(chatMessageData);
        event.setIds(ids);
        event.setMessages(messages);
        EventBusHelper.post3(event);
    }

    private void notifyUpdated(ChatMessageData chatMessageData) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(2, 2);
        HashSet<Long> ids = new HashSet<Long>(1);
        List<ChatMessageData> messages = new ArrayList<ChatMessageData>(1);
        ids.add(chatMessageData.getTargetId());
        messages.add(chatMessageData);
        event.setIds(ids);
        event.setMessages(messages);
        EventBusHelper.post3(event);
    }


    /**
     * Posts an update event and resends with isNotify false. The message keeps its client seq, so
     * SendingMessageCache tracks it under the same key.
     */
    public void retrySendMessage(ChatMessageData data) {
        notifyUpdated(data);
        sendMessage(data, false);
    }

}
