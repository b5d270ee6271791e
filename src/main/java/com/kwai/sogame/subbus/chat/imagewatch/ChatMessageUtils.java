package com.kwai.sogame.subbus.chat.imagewatch;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.ImMessageContent;
import com.kuaishou.im.nano.ImMessageNotice;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MessageCancelData;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between the IM protobuf types and the local ChatMessage and Attachment models,
 * plus read-status and invite lookups over lists of ChatMessage.
 */
public class ChatMessageUtils {

    /**
     * A null input gives null, but an input with no attachments gives an empty list. Only image
     * and audio entries are kept, in their original order. Any other attachment case is dropped.
     */
    public static final ArrayList<Attachment> fromProtoAttachments(ImMessageContent.Attachments attachments) {
        if (attachments != null) {
            ArrayList<Attachment> attachmentList = new ArrayList<>();
            if (attachments.attachments != null && attachments.attachments.length > 0) {
                for (int i = 0; i < attachments.attachments.length; i++) {
                    ImMessageContent.Attachment attachment = attachments.attachments[i];
                    // Case 1 is read through the image getter and case 2 through the audio getter.
                    if (attachment.getAttachmentCase() == 1) {
                        Attachment image = fromProtoImage(attachment.getImageAttachment());
                        if (image != null) {
                            attachmentList.add(image);
                        }
                    } else if (attachment.getAttachmentCase() == 2) {
                        Attachment audio = fromProtoAudio(attachment.getAudioAttachment());
                        if (audio != null) {
                            attachmentList.add(audio);
                        }
                    }
                }
            }
            return attachmentList;
        }
        return null;
    }

    public static final Attachment fromProtoImage(ImMessageContent.ImageAttachment imageAttachment) {
        if (imageAttachment != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = imageAttachment.mimeType;
            attachment.width = imageAttachment.width;
            attachment.height = imageAttachment.height;
            attachment.url = imageAttachment.url;
            attachment.fileSize = imageAttachment.lengthInBytes;
            return attachment;
        }
        return null;
    }

    public static final Attachment fromProtoAudio(ImMessageContent.AudioAttachment audioAttachment) {
        if (audioAttachment != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = audioAttachment.mimeType;
            // durationInMS is cast down to int, so a duration beyond Integer.MAX_VALUE ms does not
            // survive the conversion.
            attachment.durationInMs = (int) audioAttachment.durationInMS;
            attachment.url = audioAttachment.url;
            attachment.fileSize = audioAttachment.lengthInBytes;
            return attachment;
        }
        return null;
    }

    /**
     * This always returns a non-null Attachments. For null or empty input its attachments field
     * keeps the proto default. Entries that convert to null are dropped, so the array can be
     * shorter than the input list.
     */
    public static final ImMessageContent.Attachments toProtoAttachments(ChatMessage.AttachmentContent attachments) {
        ImMessageContent.Attachments attachmentsPb = new ImMessageContent.Attachments();
        if (attachments != null && !attachments.getAttachments().isEmpty()) {
            List<ImMessageContent.Attachment> result = new ArrayList<>();
            for (int i = 0; i < attachments.getAttachments().size(); i++) {
                ImMessageContent.Attachment attachment = toProtoAttachment(attachments.getAttachments().get(i));
                if (attachment != null) {
                    result.add(attachment);
                }
            }
            attachmentsPb.attachments = result.toArray(new ImMessageContent.Attachment[result.size()]);
        }
        return attachmentsPb;
    }

    /**
     * Only image and audio mime types map, and every other type returns null. attachment must not
     * be null, because its mimeType is read first.
     */
    public static final ImMessageContent.Attachment toProtoAttachment(Attachment attachment) {
        if (MimeTypes.isImage(attachment.mimeType)) {
            ImMessageContent.Attachment attachmentPb = new ImMessageContent.Attachment();
            attachmentPb.setImageAttachment(toProtoImage(attachment));
            return attachmentPb;
        } else if (MimeTypes.isAudio(attachment.mimeType)) {
            ImMessageContent.Attachment attachmentPb = new ImMessageContent.Attachment();
            attachmentPb.setAudioAttachment(toProtoAudio(attachment));
            return attachmentPb;
        }
        MimeTypes.isVideo(attachment.mimeType);
        return null;
    }

    public static final ImMessageContent.ImageAttachment toProtoImage(Attachment attachment) {
        ImMessageContent.ImageAttachment imagePb = new ImMessageContent.ImageAttachment();
        imagePb.height = attachment.height;
        imagePb.width = attachment.width;
        imagePb.mimeType = attachment.mimeType;
        imagePb.lengthInBytes = attachment.fileSize;
        imagePb.url = attachment.url;
        return imagePb;
    }

    public static final ImMessageContent.AudioAttachment toProtoAudio(Attachment attachment) {
        ImMessageContent.AudioAttachment audioPb = new ImMessageContent.AudioAttachment();
        audioPb.durationInMS = attachment.durationInMs;
        audioPb.mimeType = attachment.mimeType;
        audioPb.lengthInBytes = attachment.fileSize;
        audioPb.url = attachment.url;
        return audioPb;
    }

    /**
     * Group and room targets are addressed by targetId. Every other target type is wrapped as a
     * user in request.target.
     */
    public static final ImMessage.PullOldRequest buildPullOldRequest(long minSeq, long maxSeq, int count,
                                                                     long targetUid, int targetType) {
        ImMessage.PullOldRequest request = new ImMessage.PullOldRequest();

        if (TargetTypeEnum.isGroupType(targetType)) {
            request.targetId = targetUid;
        } else if (TargetTypeEnum.isRoomType(targetType)) {
            request.targetId = targetUid;
        } else {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = targetUid;
            request.target = user;
        }
        // minSeq is set only when it is above -1, so passing -1 leaves the proto default. count
        // and maxSeq are always set.
        if (minSeq > -1) {
            request.minSeq = minSeq;
        }
        request.count = count;
        request.maxSeq = maxSeq;

        return request;
    }

    /**
     * Returns null for a null message. toUid is used only as a fallback when the parsed message
     * yields no positive toUid. A serverTimeMs of 0 or less turns off invite expiry, and local
     * timestamps are then set to the current time.
     */
    public static final ChatMessage toChatMessage(ImMessage.Message message, long toUid, int targetType, long serverTimeMs) {
        if (message != null) {
            ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
            // For one-to-one chats, toUid ends up holding the conversation peer in both
            // directions. If toUser is someone other than the current user, the peer is toUser.
            // Otherwise the peer is the sender.
            if (!TargetTypeEnum.isGroupType(targetType) && !TargetTypeEnum.isRoomType(targetType) && !TargetTypeEnum.isChannelType(targetType)) {
                ImBasic.User targetUser = message.toUser;
                ImBasic.User senderUser = message.fromUser;
                if (message.toUser != null && targetUser.uid != AccountManager.getInstance().getUserId()) {
                    msg.setToUid(targetUser.uid);
                    if (message.fromUser != null) {
                        msg.setFromUid(senderUser.uid);
                    }
                } else {
                    if (message.fromUser != null) {
                        msg.setToUid(senderUser.uid);
                    }
                    if (message.fromUser != null) {
                        msg.setFromUid(senderUser.uid);
                    }
                }
            } else {
                // Group, room and channel messages are keyed by the target id, not by a user.
                msg.setToUid(message.targetId);
                if (message.fromUser != null) {
                    msg.setFromUid(message.fromUser.uid);
                }
            }
            msg.setTitle(message.title);
            msg.setSeq(message.seqId);
            msg.setClientSeq(message.clientSeqId);
            msg.setTimestampMs(message.timestampMs);
            msg.setOutboundStatus(0);
            msg.setMsgType(ChatMessageTypeEnum.fromServerType(message.contentType));
            msg.setReadStatus(0);
            // The raw content is stored first. The type branches below may replace it with
            // re-encoded bytes.
            msg.setContent(message.content);
            msg.setBackupTips(message.backupTips);

            if (ChatMessageTypeEnum.isTypeMinusOne(msg.getMsgType())) {
                // For type -1 the raw server contentType is kept, because the mapped type alone
                // does not carry it.
                msg.setContentType(message.contentType);
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType7(msg.getMsgType())) {
                msg.setContent(message.content);
                try {
                    // If parsing fails, the title stays message.title and the error is only
                    // logged.
                    ImMessageNotice.NoticeMessage notice = ImMessageNotice.NoticeMessage.parseFrom(message.content);
                    msg.setTitle(notice.msg);
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isType0(msg.getMsgType())) {
                try {
                    ImMessageContent.PlaceHolderMessage placeHolder = ImMessageContent.PlaceHolderMessage.parseFrom
                            (message.content);
                    // The seqId is replaced by the placeholder's maxSeq, so the message carries
                    // the top of the range it stands for. If parsing fails, both the server seqId
                    // and a null placeholder are kept.
                    msg.setPlaceHolder(fromPlaceHolder(placeHolder));
                    if (msg.getPlaceHolder() != null) {
                        msg.setSeqId(msg.getPlaceHolder().getMaxSeq());
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isType2(msg.getMsgType())
                    || ChatMessageTypeEnum.isType3(msg.getMsgType())
                    || ChatMessageTypeEnum.isType4(msg.getMsgType())) {
                try {
                    ChatMessage.AttachmentContent attachmentContent = new ChatMessage.AttachmentContent();
                    ImMessageContent.Attachments attachmentsPb = ImMessageContent.Attachments.parseFrom(message.content);
                    // If parsing fails, the attachments stay unset while the content still holds
                    // the raw bytes.
                    ArrayList<Attachment> attachments = fromProtoAttachments(attachmentsPb);
                    attachmentContent.setAttachments(attachments);
                    msg.setAttachments(attachmentContent);
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isType6(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())
                    || ChatMessageTypeEnum.isType17(msg.getMsgType())) {
                msg.setContent(message.content);
                try {
                    ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage.parseFrom
                            (message.content);
                    GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                    Logger.info("ChatMessageUtils getChatMessageDataObjFromMessagePb gameInviteData gameId: " +
                            gameInviteData.gameId + "  gameStatus " + gameInviteData.getStatus() + " gameResult :" +
                            gameInviteData
                                    .getResult() + " gameInviteData seq " + msg.getSeq() + " target:" + msg.getToUid
                            () + " inviteId:" + gameInviteData.inviteId);
                    // An invite with status 1 or lower expires, becoming status 6, once it is at
                    // least 60 s older than server time. An invite between 1 s and 60 s old gets a
                    // local timestamp backdated by its age. For example, server 100000 and invite
                    // 70000 give local = now − 30000. An invite aged 61000 becomes 6.
                    if (serverTimeMs > 0 && gameInviteData.getStatus() <= 1 &&
                            (serverTimeMs - gameInviteData.getCreateTime() >= 60 * 1000)) {
                        //已经超时的邀请
                        gameInviteData.setStatus(6);
                    } else {
                        if (serverTimeMs > 0 && gameInviteData.getStatus() <= 1 &&
                                (serverTimeMs - gameInviteData.getCreateTime() >= 1000)) {
                            //延迟
                            gameInviteData.setCreateTime(System.currentTimeMillis() - (serverTimeMs - gameInviteData.getCreateTime()));
                        } else {
                            gameInviteData.setCreateTime(System.currentTimeMillis());
                        }
                    }

                    // The content is re-encoded so that the stored bytes carry the adjusted status
                    // and local timestamp.
                    msg.setContent(gameInviteData.toBytes());

                    // Converting an invite with status 1 and game id "88" sends a seat event to
                    // ChatRoomManager. Converting the same message twice sends the event twice.
                    if (gameInviteData.getStatus() == 1 && "88".equals(gameInviteData.getGameId())) {
                        ChatRoomSeatData data = new ChatRoomSeatData(msg.getToUid(), gameInviteData
                                .gameId, gameInviteData.inviteId, msg.getFromUid());
                        ChatRoomManager.getInstance().onEvent(new ChatRoomSeatDataEvent(data));
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isType9(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType13(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType11(msg.getMsgType())) {
                msg.setContent(message.content);
                try {
                    TravelInviteData travelInviteData = new TravelInviteData(ImGameFriendTravel.TravelInviteMessage
                            .parseFrom(message.content));
                    // This follows the same pattern as game invites, with a 600 s window and
                    // expired status 2. The comparison is >=, so an age of exactly 600000 ms
                    // already expires.
                    if (serverTimeMs > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus()) && (serverTimeMs -
                            travelInviteData.getCreateTime()) >= 600 * 1000) {
                        travelInviteData.setInviteStatus(2);
                    } else if (serverTimeMs > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus()) && ((serverTimeMs -
                            travelInviteData.getCreateTime()) >= 1000)) {
                        travelInviteData.setCreateTime(System.currentTimeMillis() - (serverTimeMs - travelInviteData.getCreateTime()));
                    } else {
                        travelInviteData.setCreateTime(System.currentTimeMillis());
                    }
                    msg.setContent(travelInviteData.toBytes());
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isType12(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType15(msg.getMsgType()) || ChatMessageTypeEnum.isType18(msg
                    .getMessageType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType16(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType19(msg.getMsgType())) {
                msg.setContent(message.content);

            } else if (ChatMessageTypeEnum.isType20(msg.getMsgType())) {     // 消息撤回
                // The title is built from the fromUid set above, before the cancel payload
                // replaces fromUid and the message type. Swapping the order would change the
                // "you"/"peer" choice.
                String from = AccountManager.getInstance().isUserId(msg.getFromUid()) ? AppContext.getContext().getString
                        (R
                                .string.you) : AppContext.getContext().getString(R.string.peer);
                msg.setTitle(AppContext.getContext().getString(R.string.recall_msg_content, from));

                try {
                    ImGameMessage.MessageCancelMessage messageCancelMessage = ImGameMessage.MessageCancelMessage
                            .parseFrom(msg.getContentBytes());
                    MessageCancelData messageCancelData = new MessageCancelData(messageCancelMessage);
                    msg.setFromUid(messageCancelData.getFromUid());
                } catch (Exception e) {
                    Logger.error("ChatMessageUtils", e);
                }

            } else if (ChatMessageTypeEnum.isType21(msg.getMsgType())) {     // 消息撤回
                // getDisplayName is a @WorkerThread call, so converting a type 21 message should
                // run off the UI thread.
                String from = AccountManager.getInstance().isUserId(msg.getFromUid()) ? AppContext.getContext()
                        .getString(R
                                .string.you) : getDisplayName(msg.getFromUid());
                msg.setTitle(AppContext.getContext().getString(R.string.recall_msg_content, from));
                // Once rewritten to type 7, the message counts as read in updateUnreadFlag.
                msg.setMsgType(7);
            } else if (ChatMessageTypeEnum.isType22(msg.getMsgType())) {
                msg.setContent(message.content);
            } else if (ChatMessageTypeEnum.isType23(msg.getMsgType())) {
                msg.setContent(message.content);
            }

            // This runs after the type rewrites above and overrides any sender set earlier for
            // status messages.
            if (ChatMessageTypeEnum.isStatusMessage(msg.getMsgType())) {
                msg.setFromUid(-9527L);
            }

            // This applies only when the caller's toUid is positive and the parsed toUid is zero
            // or less.
            if (toUid > 0 && msg.getToUid() <= 0) {
                msg.setToUid(toUid);
            }
            if (message.notCountUnread) {
                msg.setImpactUnread(0);
            } else {
                msg.setImpactUnread(1);
            }
            return msg;
        }
        return null;
    }

    /**
     * Returns null for a null holder.
     */
    public static final SeqPlaceHolder fromPlaceHolder(ImMessageContent.PlaceHolderMessage holder) {
        if (holder != null) {
            SeqPlaceHolder placeHolder = new SeqPlaceHolder();
            placeHolder.setMinSeq(holder.minSeq);
            placeHolder.setMaxSeq(holder.maxSeq);
            return placeHolder;
        }
        return null;
    }

    /**
     * A message is marked 1 only if it is not type 7, was not sent by the current user, and has a
     * seqId above lastReadSeqId. Every other message gets 0. With lastReadSeqId 100, a peer
     * message with seq 101 gets 1 and one with seq 100 gets 0. A null message is ignored.
     */
    public static void updateUnreadFlag(long lastReadSeqId, ChatMessage message) {
        if (message != null) {
            if (ChatMessageTypeEnum.isType7(message.getMsgType())) {
                message.setReadStatus(0);
            } else if (message.getFromUid() == AccountManager.getInstance().getUserId()) {
                message.setReadStatus(0);
            } else if (message.getSeq() <= lastReadSeqId) {
                message.setReadStatus(0);
            } else {
                message.setReadStatus(1);
            }
        }
    }

    /**
     * This never returns null. Null bytes give an empty Attachment. A parse failure gives one
     * filled only up to the point of failure. The thumb URL and text are stored in extra as
     * JSON.
     */
    public static final Attachment fromGifBytes(byte[] bytes) {
        Attachment attachment = new Attachment();
        if (bytes != null) {
            try {
                ImMessageContent.GifAttachment gifAttachment = ImMessageContent.GifAttachment.parseFrom(bytes);
                attachment.mimeType = gifAttachment.mimeType;
                attachment.url = gifAttachment.url;
                attachment.height = gifAttachment.height;
                attachment.width = gifAttachment.width;
                GifEmojiInfo.GifThumbInfo info = new GifEmojiInfo.GifThumbInfo(gifAttachment.thumbaUrl, gifAttachment.text);
                attachment.extra = info.toJson();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return attachment;
    }

    /**
     * extra is read back as JSON. Empty thumb URL or text values are not copied. fileSize is
     * not carried in a GIF attachment.
     */
    public static final ImMessageContent.GifAttachment toProtoGif(Attachment attachment) {
        ImMessageContent.GifAttachment gifPb = new ImMessageContent.GifAttachment();
        if (attachment != null) {
            gifPb.height = attachment.height;
            gifPb.width = attachment.width;
            gifPb.mimeType = attachment.mimeType;
            gifPb.url = attachment.url;
            try {
                GifEmojiInfo.GifThumbInfo info = GsonUtils.fromJson(attachment.extra, GifEmojiInfo.GifThumbInfo.class);
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getThumbUrl())) {
                        gifPb.thumbaUrl = info.getThumbUrl();
                    }
                    if (!TextUtils.isEmpty(info.getText())) {
                        gifPb.text = info.getText();
                    }
                }
            } catch (Exception e) {
                // If extra cannot be read as JSON, the whole string is treated as the thumb URL
                // and the text is set empty.
                gifPb.thumbaUrl = attachment.extra;
                gifPb.text = "";
            }
        }
        return gifPb;
    }

    /**
     * Only group-A messages have a name. Every other type, an unparseable payload, or an unknown
     * game returns null.
     */
    public static String getGameName(ChatMessage msg) {
        if (msg == null) {
            return null;
        }
        if (ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())) {
            try {
                ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage.parseFrom(msg.getContentBytes());
                GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                GameInfo info = GameManager.getInstance().getGameInfo(gameInviteData.getGameId());
                if (info != null) {
                    return info.getName();
                }
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        return null;
    }

    /**
     * 是否有未读的影响未读的消息
     */
    public static boolean hasUnreadImpactMessage(List<ChatMessage> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ChatMessage msg : list) {
            // A message matches when it came from someone else, ChatMessageReadStatusEnum.isRead
            // is false for its read status, and it impacts unread. The method returns on the first
            // match.
            if (!AccountManager.getInstance().isUserId(msg.getFromUid())
                    && !ChatMessageReadStatusEnum.isRead(msg.getReadStatus())
                    && ImpactUnreadValueEnum.isImpactUnread(msg.getImpactUnread())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 找到最近没处理的邀请
     */
    public static ChatMessage findLatestPendingInvite(List<ChatMessage> list) {
        // This uses the same filter as hasUnreadImpactMessage, limited to group-A invites with
        // status 1. The newest match by timestampMs wins. Entries that fail to parse are skipped.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ChatMessage pendingInvite = null;
        for (ChatMessage msg : list) {
            if (!AccountManager.getInstance().isUserId(msg.getFromUid())
                    && !ChatMessageReadStatusEnum.isRead(msg.getReadStatus())
                    && ImpactUnreadValueEnum.isImpactUnread(msg.getImpactUnread())
                    && ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())) {
                try {
                    ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage.parseFrom(msg.getContentBytes());
                    GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                    // The comparison is strict, so on equal timestamps the earlier entry in the
                    // list is kept.
                    if (gameInviteData != null && gameInviteData.getStatus() == 1 &&
                            (pendingInvite == null ||
                                    pendingInvite.getTimestampMs() < msg.getTimestampMs())) {
                        pendingInvite = msg;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        return pendingInvite;
    }

    /**
     * If there is no profile or its display name is empty, this falls back to the uid as decimal
     * text. It never returns an empty string.
     */
    @WorkerThread
    public static String getDisplayName(long targetUid) {
        SimpleProfile info = RelationUtils.getUserProfile(targetUid, true, true);
        String displayName = "";
        if (info != null) {
            displayName = info.getNickname();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(targetUid);
        }
        return displayName;
    }

    /**
     * 状态映射：1 -> 1，0 -> 3，-1 -> 2，其他 -> 0
     */
    public static int mapLegacyStatus(int status) {
        int finalStatus;
        switch (status) {
            case 1:
                finalStatus = 1;
                break;
            case 0:
                finalStatus = 3;
                break;
            case -1:
                finalStatus = 2;
                break;
            default:
                finalStatus = 0;
        }
        return finalStatus;
    }

}
