/*
 * Handles temporary chat-room traffic over the long link, in both directions. Incoming pushes are
 * filtered by command, parsed from protobuf, and turned into database-change or room-leave events
 * on the event bus. Outgoing text, GIF, image and audio messages are built with a local id and a
 * provisional seq, then stored through an insert event. For images and audio, the file is uploaded
 * before the message is sent. sendImMessageSync does the blocking network send, and its send-cache
 * bookkeeping and outbound-status update are shared by every send path and by resendMsg.
 */
package com.kwai.sogame.subbus.chat.mgr;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.LocalNoticeEvent;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.ChatMessageBiz;
import com.kwai.sogame.subbus.chat.biz.CommonChatBiz;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.event.TempChatRoomLeaveEvent;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Singleton link-packet handler; the link layer is expected to call isAcceptedPacketData before
 * processPacketData, and both switch on the same three command strings.
 */
public class TempChatRoomCloudStoreInternalMgr implements PacketDataHandler {
    private static final String TAG = "TempChatRoomCloudStoreInternalMgr";

    /**
     * Threshold for turning a failed send into a local notice: the server error code must be
     * strictly greater than this and carry a non-empty message, so 21001 with a message shows a
     * notice while 21000 does not.
     */
    public static final int SHOW_NOTICE_MIN_ERROR_CODE = 21000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile TempChatRoomCloudStoreInternalMgr sInstance;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static TempChatRoomCloudStoreInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (TempChatRoomCloudStoreInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new TempChatRoomCloudStoreInternalMgr();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void processPacketData(PacketData data) {
        MyLog.v(TAG + " processPacketData data.getCommand=" + data.getCommand());
        // Commands not listed fall through to default and are ignored; any command added here must
        // also be added to isAcceptedPacketData or it will never arrive.
        switch (data.getCommand()) {
            case "Push.ChatRoom.Message":
                processChatRoomMessage(data);
                break;

            case "Push.ChatRoom.Create":
                processChatRoomCreatePushMessage(data);
                break;

            case "Push.ChatRoom.Leave":
                processChatRoomLeavePushMessage(data);
                break;
            default:

                break;
        }
    }

    @Override
    public boolean isAcceptedPacketData(PacketData data) {
        // Null packets and empty commands are rejected before the switch, so the switch below
        // never sees a null string.
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        switch (data.getCommand()) {
            case "Push.ChatRoom.Message":
            case "Push.ChatRoom.Create":
            case "Push.ChatRoom.Leave":
                return true;
        }
        return false;
    }

    private void processChatRoomCreatePushMessage(PacketData data) {

    }

    /**
     * Parses a room-leave push and posts a TempChatRoomLeaveEvent carrying the room id and the
     * leaving user's uid.
     */
    private void processChatRoomLeavePushMessage(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            ImGameChatRoom.ChatRoomLeavePush dataObj = ImGameChatRoom.ChatRoomLeavePush.parseFrom(data.getData());
            // A push without a user is dropped, since the event needs the user's uid.
            if (dataObj != null && dataObj.user != null) {
                TempChatRoomLeaveEvent event = new TempChatRoomLeaveEvent(dataObj.roomId, dataObj.user.uid);
                // Posted as sticky rather than plain.
                EventBusProxy.postSticky(event);
            }
        } catch (Exception e) {
            // Parse failures are logged without the exception and otherwise swallowed, so a bad
            // push never reaches the caller.
            MyLog.e(TAG + " processChatRoomLeavePushMessage ");
        }

    }

    /**
     * Converts an incoming room message push into a ChatMessageDataObj and hands it to the
     * database through an insert event; the time taken is logged on every path, including
     * failures.
     */
    private void processChatRoomMessage(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }

        long begin = System.currentTimeMillis();
        try {
            ImMessage.Message imMessage = ImMessage.Message.parseFrom(data.getData());
            // A null result means the push could not be mapped to a stored message, and nothing is
            // inserted.
            ChatMessageDataObj messageDataObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(imMessage, 0, 2, 0);

            if (messageDataObj != null) {
                MyLog.w("processPushMsg seq=" + messageDataObj.getSeq()
                        + ", clientSeq=" + messageDataObj.getClientSeq()
                        + ",id=" + messageDataObj.getId()
                        + ",msgType=" + messageDataObj.getMsgType());
                // Messages of the isType7 kind are marked as not affecting the unread count.
                if (ChatMessageTypeEnum.isType7(messageDataObj.getMsgType())) {
                    messageDataObj.setImpactUnread(0);
                }
                // Audio arrives with read status 1 and every other type with 0, so incoming audio
                // starts in a different read state from text or images.
                if (!ChatMessageTypeEnum.isAudioMsg(messageDataObj.getMsgType())) {
                    messageDataObj.setReadStatus(0);
                } else {
                    messageDataObj.setReadStatus(1);
                }
                sendInsertDBEvent(messageDataObj);
            }
            MyLog.v("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        MyLog.v("processPushMsg cost(ms): " + (System.currentTimeMillis() - begin));

    }

    /**
     * 发送gif表情消息
     *
     * @param attachment
     * @param target
     * @param currentMaxMsgSeq
     */
    public void sendGifMessageAsync(final Attachment attachment, final long target, final long currentMaxMsgSeq) {
        // Runs on the network scheduler because sendImMessageSync blocks on the server response.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // A null attachment skips building and sending but still completes the stream.
                if (attachment != null) {
                    final ChatMessageDataObj messageDataObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                    messageDataObj.setMsgType(6);
                    // The client seq reuses the fresh local id, and the send cache later keys on
                    // it.
                    messageDataObj.setClientSeq(messageDataObj.getId());
                    messageDataObj.setSender(MyAccountManager.getInstance().getUserId());
                    messageDataObj.setTarget(target);
                    messageDataObj.setReadStatus(0);
                    messageDataObj.setOutboundStatus(2);
                    messageDataObj.setImpactUnread(0);
                    messageDataObj.setSentTime(System.currentTimeMillis());
                    // Provisional seq one past the caller's current maximum; sendImMessageSync
                    // replaces it with the server seq on success, e.g. a max of 41 stores 42 until
                    // the response arrives.
                    messageDataObj.setSeq(currentMaxMsgSeq + 1);
                    // The GIF travels as serialized protobuf content rather than as an uploaded
                    // file, so no upload step is needed.
                    messageDataObj.setContent(MessageNano.toByteArray(ChatMessageUtils.getGifAttachmentsPb(attachment)));

                    // Inserted here first, so the send below passes false to avoid a second insert
                    // of the same message.
                    sendInsertDBEvent(messageDataObj);
                    sendImMessageSync(messageDataObj, false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 发送图片消息，异步执行
     *
     * @param attachmentList
     * @param target
     * @param currentMaxMsgSeq
     */
    public void sendImageMessageAsync(final List<Attachment> attachmentList, final long target, final long currentMaxMsgSeq) {
        if (attachmentList == null || attachmentList.isEmpty()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                for (int i = 0; i < attachmentList.size(); i++) {
                    final Attachment attachment = attachmentList.get(i);
                    if (attachment != null) {

                        // Preprocessing runs before the file extension is read and before the
                        // attachment is stored with the message, so both use the processed
                        // attachment.
                        BizImageUtils.preprocessImageAttachment(attachment);

                        final ChatMessageDataObj messageDataObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                        String ext = FileUtils.getFileExt(attachment.filePath);
                        messageDataObj.setMsgType(3);
                        messageDataObj.setClientSeq(messageDataObj.getId());
                        messageDataObj.setSender(MyAccountManager.getInstance().getUserId());
                        messageDataObj.setTarget(target);
                        messageDataObj.setReadStatus(0);
                        messageDataObj.setOutboundStatus(2);
                        messageDataObj.setImpactUnread(0);
                        messageDataObj.setSentTime(System.currentTimeMillis());
                        // Every image in one call gets the same provisional seq, since
                        // currentMaxMsgSeq is not advanced inside the loop.
                        messageDataObj.setSeq(currentMaxMsgSeq + 1);
                        ChatMessageDataObj.AttachmentList mediaObj = new ChatMessageDataObj.AttachmentList();
                        mediaObj.addAttachment(attachment);
                        messageDataObj.setAttachmentList(mediaObj);

                        // Registers the file as uploading with a total of 0 before the upload
                        // starts; onProgress then overwrites it with the real total.
                        AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, 0);
                        sendInsertDBEvent(messageDataObj);

                        FileUploader.upload(attachment.filePath, ext, attachment.mimeType, "0", new FileUploader.FileTransferListener() {

                            @Override
                            public void onProgress(long current, long total) {
                                AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, total);
                            }

                            @Override
                            public void onFailure(int errorCode, IOException e) {
                                // On failure only the uploading mark is cleared; no update event
                                // is posted, so the stored message keeps outbound status 2.
                                AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                            }

                            @Override
                            public void onSuccess(String url) {

                                // The url is written onto the attachment held by the message
                                // object itself, so both the update event and the send carry it.
                                Attachment firstAttachment = messageDataObj.getAttachmentList().getFirstAttachment();
                                firstAttachment.url = url;
                                sendUpdateDBEvent(messageDataObj);

                                // The in-memory url-to-path mapping is updated only when the
                                // database insert reports success, keeping the two in step.
                                if (AttachmentManager.getInstance().insertAttachmentFilePathInDB(url, firstAttachment.filePath)) {
                                    AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, firstAttachment.filePath);
                                }
                                // Sent without inserting, because the message was already inserted
                                // before the upload began.
                                sendImMessageSync(messageDataObj, false);

                                // Cleared only after the send returns, so the file still counts as
                                // uploading while the message is in flight.
                                AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                            }
                        });
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 发送文本消息
     *
     * @param text
     * @param target
     * @param currentMaxMsgSeq
     */
    public void sendTextImMessageAsync(final String text, final long target, final long currentMaxMsgSeq) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // Unlike the other senders, a text message is not inserted beforehand; passing
                // true lets sendImMessageSync insert it before the network check.
                ChatMessageDataObj messageDataObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                messageDataObj.setMsgType(1);
                messageDataObj.setClientSeq(messageDataObj.getId());
                messageDataObj.setText(text);

                messageDataObj.setSender(MyAccountManager.getInstance().getUserId());
                messageDataObj.setTarget(target);
                messageDataObj.setReadStatus(0);
                messageDataObj.setOutboundStatus(2);
                messageDataObj.setImpactUnread(0);
                messageDataObj.setSentTime(System.currentTimeMillis());
                messageDataObj.setSeq(currentMaxMsgSeq + 1);
                //message插入数据库，并更新ui
                sendImMessageSync(messageDataObj, true);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 发送语音消息
     *
     * @param path
     * @param audioTime
     * @param target
     * @param currentMaxMsgSeq
     */
    public void sendAudioImMesageAsync(final String path, final int audioTime, final long target, final long currentMaxMsgSeq) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // An empty path or non-positive target returns before onComplete, so nothing is
                // stored or uploaded.
                if (TextUtils.isEmpty(path) || target <= 0) {
                    return;
                }
                File audioFile = new File(path);
                final ChatMessageDataObj messageDataObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                messageDataObj.setMsgType(2);
                messageDataObj.setClientSeq(messageDataObj.getId());
                messageDataObj.setSender(MyAccountManager.getInstance().getUserId());
                messageDataObj.setTarget(target);
                messageDataObj.setReadStatus(0);
                messageDataObj.setOutboundStatus(2);
                messageDataObj.setImpactUnread(0);
                messageDataObj.setSentTime(System.currentTimeMillis());
                messageDataObj.setSeq(currentMaxMsgSeq + 1);
                final Attachment attachment = new Attachment();
                //  音频文件使用本地路径
                attachment.filePath = path;
                attachment.mimeType = "audio/speex";
                // File.length() yields 0 when the file does not exist, so a missing recording is
                // stored with size 0 rather than failing here.
                attachment.fileSize = audioFile.length();
                attachment.durationInMS = audioTime;
                final ChatMessageDataObj.AttachmentList attachmentList = new ChatMessageDataObj.AttachmentList();
                attachmentList.addAttachment(attachment);
                messageDataObj.setAttachmentList(attachmentList);
                // The upload flow matches the image path: mark as uploading, insert, upload, then
                // on success set the url, update, map url to path and send.
                AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, 0);
                sendInsertDBEvent(messageDataObj);
                FileUploader.upload(attachment.filePath, "spx", "audio/speex", "0", new FileUploader.FileTransferListener() {

                    @Override
                    public void onProgress(long current, long total) {
                        AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, total);
                    }

                    @Override
                    public void onFailure(int errorCode, IOException e) {

                        AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Attachment firstAttachment = messageDataObj.getAttachmentList().getFirstAttachment();
                        firstAttachment.url = url;
                        sendUpdateDBEvent(messageDataObj);
                        if (AttachmentManager.getInstance().insertAttachmentFilePathInDB(url, firstAttachment.filePath)) {
                            AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, firstAttachment.filePath);
                        }
                        sendImMessageSync(messageDataObj, false);
                        AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                    }
                });

                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * isInsertToDb为true时会执行insert db操作
     *
     * @param messageDataObj the image/audio/text message with attachment's file path
     */
    public void sendImMessageSync(ChatMessageDataObj messageDataObj, boolean isInsertToDb) {
        // Added before the optional insert, so the message is already known as sending when the
        // database event is handled.
        SendingChatMessageCacheInternalMgr.getInstance().add(messageDataObj.getClientSeq());
        if (isInsertToDb) {
            sendInsertDBEvent(messageDataObj);
        }
        // 如果当前没有网络，则发送失败

        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            // Without a network the message is neither sent nor updated, so its stored outbound
            // status stays as the caller set it.
            SendingChatMessageCacheInternalMgr.getInstance().remove(messageDataObj.getClientSeq());
            return;
        }

        PacketData packetData = CommonChatBiz.sendChatMessageWithResponse(messageDataObj, 2, 10000);

        // A null response or empty body is only logged; the message is left with its current
        // status.
        if (packetData == null || packetData.getData() == null) {
            MyLog.v("sendTextImMessage fail, response is empty");
        } else {
            if (LinkClientUtils.isSuccessCode(packetData.getErrorCode())) {
                try {
                    ImMessage.SendMessageResponse response = ImMessage.SendMessageResponse.parseFrom(packetData.getData());
                    if (response != null) {
                        // Marked as a send success in the cache before the update event, then
                        // outbound status 1 and the server's seq and timestamp replace the
                        // provisional values.
                        SendingChatMessageCacheInternalMgr.getInstance().addSendSuccess(messageDataObj.getClientSeq());
                        messageDataObj.setOutboundStatus(1);
                        messageDataObj.setSeq(response.seqId);
                        messageDataObj.setSentTime(response.messageTimestamp);
                        sendUpdateDBEvent(messageDataObj);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }

            } else if (packetData.getErrorCode() >= 50026 && packetData.getErrorCode() <= 50029) {
                // 该用户已被封禁
                MyLog.v("sendTextImMessage fail, user is aban");
            } else if (packetData.getErrorCode() > SHOW_NOTICE_MIN_ERROR_CODE && !TextUtils.isEmpty(packetData.getErrorMsg())) {
                // 具体错误，展示给前端
                ChatMessageDataObj noticeMessage = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                // The notice uses the failed message's seq and target so it lands next to it in
                // the same conversation, with the server's error text as its body.
                noticeMessage.setMsgType(7);
                noticeMessage.setClientSeq(noticeMessage.getId());
                noticeMessage.setSeq(messageDataObj.getSeq());
                noticeMessage.setSender(MyAccountManager.getInstance().getUserId());
                noticeMessage.setTarget(messageDataObj.getTarget());
                noticeMessage.setSender(-9527);
                noticeMessage.setReadStatus(0);
                noticeMessage.setOutboundStatus(0);
                noticeMessage.setSentTime(System.currentTimeMillis());
                noticeMessage.setText(packetData.getErrorMsg());
                // Posted as a LocalNoticeEvent rather than a database event, and the failed
                // message itself gets no status update on this path.
                EventBusProxy.post(new LocalNoticeEvent(noticeMessage));
            }
        }
        // Runs after every branch above, so the client seq leaves the sending cache whether the
        // send succeeded, was rejected or got no response.
        SendingChatMessageCacheInternalMgr.getInstance().remove(messageDataObj.getClientSeq());
    }


    /**
     * Wraps one message in a database-change event whose changed-target set and message list each
     * hold just that message's target and the message.
     */
    final void sendInsertDBEvent(ChatMessageDataObj messageDataObj) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(1, 2);
        HashSet<Long> changedTargetSet = new HashSet<>(1);
        List<ChatMessageDataObj> changedMessageList = new ArrayList<>(1);
        changedTargetSet.add(messageDataObj.getTarget());
        changedMessageList.add(messageDataObj);
        event.setChangedTargetSet(changedTargetSet);
        event.setChangedMessageList(changedMessageList);
        EventBusProxy.post(event);
    }

    /**
     * Same shape as sendInsertDBEvent; only the first constructor argument differs, and that value
     * selects an update of an existing row.
     */
    final void sendUpdateDBEvent(ChatMessageDataObj messageDataObj) {
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(2, 2);
        HashSet<Long> changedTargetSet = new HashSet<>(1);
        List<ChatMessageDataObj> changedMessageList = new ArrayList<>(1);
        changedTargetSet.add(messageDataObj.getTarget());
        changedMessageList.add(messageDataObj);
        event.setChangedTargetSet(changedTargetSet);
        event.setChangedMessageList(changedMessageList);
        EventBusProxy.post(event);
    }

    /**
     * Posts an update first, since the message already has a row, then sends it again without
     * inserting; the update event is posted before the network check, so it goes out even when
     * there is no connection.
     */
    public void resendMsg(ChatMessageDataObj chatMsg) {
        // 重发文本/语音消息/图片消息
        sendUpdateDBEvent(chatMsg);
        sendImMessageSync(chatMsg, false);
    }

}
