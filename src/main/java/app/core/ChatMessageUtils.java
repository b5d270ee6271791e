package app.core;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.ImMessageContent;
import com.kuaishou.im.nano.ImMessageNotice;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.LegacyProfile;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInvite;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomInfoEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the protobuf IM messages and the local ChatMessageData and Attachment models.
 * It also holds the read-status and unread helpers used on message lists.
 */
public class ChatMessageUtils {

    private static final String TAG = "ChatMessageUtils";

    // ============ 图片或音频附件 ===============
    public static final ArrayList<Attachment> toAttachmentList(ImMessageContent.Attachments attachments) {
        // A null wrapper gives null, but a wrapper with no entries gives an empty list. Entries
        // whose case is neither image nor audio are dropped, so the result can be shorter than the
        // input array.
        if (attachments != null) {
            ArrayList<Attachment> list = new ArrayList<>();
            if (attachments.attachments != null && attachments.attachments.length > 0) {
                for (int i = 0; i < attachments.attachments.length; i++) {
                    ImMessageContent.Attachment attachment = attachments.attachments[i];
                    if (attachment.getAttachmentCase() == 1) {
                        Attachment a = toImageAttachment(attachment.getImageAttachment());
                        if (a != null) {
                            list.add(a);
                        }
                    } else if (attachment.getAttachmentCase() == 2) {
                        Attachment a = toAudioAttachment(attachment.getAudioAttachment());
                        if (a != null) {
                            list.add(a);
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    public static final Attachment toImageAttachment(ImMessageContent.ImageAttachment attachment) {
        if (attachment != null) {
            Attachment dest = new Attachment();
            dest.mimeType = attachment.mimeType;
            dest.width = attachment.width;
            dest.height = attachment.height;
            dest.url = attachment.url;
            dest.fileSize = attachment.lengthInBytes;
            return dest;
        }
        return null;
    }

    public static final Attachment toAudioAttachment(ImMessageContent.AudioAttachment attachment) {
        if (attachment != null) {
            Attachment dest = new Attachment();
            dest.mimeType = attachment.mimeType;
            // durationInMS is a long narrowed to int, so only durations up to 2,147,483,647 ms
            // keep their value.
            dest.durationInMs = (int) attachment.durationInMS;
            dest.url = attachment.url;
            dest.fileSize = attachment.lengthInBytes;
            return dest;
        }
        return null;
    }

    /**
     * Always returns a non-null Attachments. With a null or empty holder its array stays at the
     * protobuf default. Items toPbAttachment cannot map are left out.
     */
    public static final ImMessageContent.Attachments toPbAttachments(ChatMessageData.AttachmentHolder attachmentHolder) {
        ImMessageContent.Attachments attachments = new ImMessageContent.Attachments();
        if (attachmentHolder != null && !attachmentHolder.getList().isEmpty()) {
            List<ImMessageContent.Attachment> list = new ArrayList<>();
            for (int i = 0; i < attachmentHolder.getList().size(); i++) {
                ImMessageContent.Attachment a = toPbAttachment(attachmentHolder.getList().get(i));
                if (a != null) {
                    list.add(a);
                }
            }
            attachments.attachments = list.toArray(new ImMessageContent.Attachment[list.size()]);
        }

        return attachments;
    }

    /**
     * Chooses by MIME type, checking image before audio. Any other type returns null, which
     * toPbAttachments skips. The attachment must not be null.
     */
    public static final ImMessageContent.Attachment toPbAttachment(Attachment attachment) {
        if (MimeTypes2.isImage(attachment.mimeType)) {
            ImMessageContent.Attachment a = new ImMessageContent.Attachment();
            a.setImageAttachment(toPbImageAttachment(attachment));
            return a;
        } else if (MimeTypes2.isAudio(attachment.mimeType)) {
            ImMessageContent.Attachment a = new ImMessageContent.Attachment();
            a.setAudioAttachment(toPbAudioAttachment(attachment));
            return a;
        }
        MimeTypes2.isVideo(attachment.mimeType);

        return null;
    }

    public static final ImMessageContent.ImageAttachment toPbImageAttachment(Attachment attachment) {
        ImMessageContent.ImageAttachment dest = new ImMessageContent.ImageAttachment();
        dest.height = attachment.height;
        dest.width = attachment.width;
        dest.mimeType = attachment.mimeType;
        dest.lengthInBytes = attachment.fileSize;
        dest.url = attachment.url;
        return dest;
    }

    public static final ImMessageContent.AudioAttachment toPbAudioAttachment(Attachment attachment) {
        ImMessageContent.AudioAttachment dest = new ImMessageContent.AudioAttachment();
        dest.durationInMS = attachment.durationInMs;
        dest.mimeType = attachment.mimeType;
        dest.lengthInBytes = attachment.fileSize;
        dest.url = attachment.url;
        return dest;
    }

    /**
     * Groups and chat rooms are addressed by targetId. Every other target type is addressed
     * through a User with appId 3 and the target as uid.
     */
    public static final ImMessage.PullOldRequest buildPullOldRequest(long minSeq, long maxSeq, int count,
                                                                     long targetId, int targetType) {
        ImMessage.PullOldRequest request = new ImMessage.PullOldRequest();
        if (TargetTypeEnum.isGroup(targetType)) {
            request.targetId = targetId;
        } else if (TargetTypeEnum.isChatRoom(targetType)) {
            request.targetId = targetId;
        } else {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = targetId;
            request.target = user;
        }
        // Pass -1 (or any negative value) to leave minSeq unset. count and maxSeq are always
        // written.
        if (minSeq > -1) {
            request.minSeq = minSeq;
        }
        request.count = count;
        request.maxSeq = maxSeq;

        return request;

    }

    public static final ChatMessageData toChatMessageData(ImMessage.Message message, long chatTargetId, int chatTargetType, long serverMessageTime) {
        if (message != null) {
            ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
            if (TargetTypeEnum.isGroup(chatTargetType)
                    || TargetTypeEnum.isChatRoom(chatTargetType) || TargetTypeEnum.isOfficialAccount(chatTargetType)) {
                chatMessageData.setTargetId(message.targetId);
                if (message.fromUser != null) {
                    chatMessageData.setSenderId(message.fromUser.uid);
                }
            } else { // 单聊消息则从from和to判断
                ImBasic.User toUser = message.toUser;
                ImBasic.User fromUser = message.fromUser;
                // If the recipient is someone other than the current user, this is our own
                // outgoing message, so the peer is toUser. Otherwise the peer is the sender.
                if (message.toUser != null && toUser.uid != AccountManager2.getInstance().getUserId()) {
                    chatMessageData.setTargetId(toUser.uid);
                    if (message.fromUser != null) {
                        chatMessageData.setSenderId(fromUser.uid);
                    }
                } else {
                    if (message.fromUser != null) {
                        chatMessageData.setTargetId(fromUser.uid);
                    }

                    if (message.fromUser != null) {
                        chatMessageData.setSenderId(fromUser.uid);
                    }
                }
            }

            chatMessageData.setText(message.title);
            chatMessageData.setSeq(message.seqId);
            chatMessageData.setClientSeq(message.clientSeqId);
            chatMessageData.setSentTime(message.timestampMs);
            // Read status starts at 0. markReadStatus decides the real value later.
            chatMessageData.setOutboundStatus(0);
            chatMessageData.setMsgType(ChatMessageTypeEnum.fromContentType(message.contentType));
            chatMessageData.setReadStatus(0);

            // 具体消息内容
            chatMessageData.setContentBytes(message.content);

            if (ChatMessageTypeEnum.isUnknown(chatMessageData.getMsgType())) {
                // Keeps the original contentType and backupTips, because fromContentType could not
                // map this type.
                chatMessageData.setOriginMsgType(message.contentType);
                chatMessageData.setContentBytes(message.content);
                chatMessageData.setUnknownTips(message.backupTips);
            } else if (ChatMessageTypeEnum.isNotice(chatMessageData.getMsgType())) {  // 通知类型的消息，优先使用服务器下发的 msg
                chatMessageData.setContentBytes(message.content);
                // If the notice fails to parse, the text stays as message.title.
                try {
                    ImMessageNotice.NoticeMessage noticeMessage = ImMessageNotice.NoticeMessage.parseFrom(message.content);
                    chatMessageData.setText(noticeMessage.msg);
                } catch (Exception e) {
                    Logger.error(e);
                }
                chatMessageData.setUnknownTips(message.backupTips);
            } else if (ChatMessageTypeEnum.isPlaceHolder(chatMessageData.getMsgType())) { // 写入占位文案设计
                ImMessageContent.PlaceHolderMessage placeHolderMessage;
                try {
                    placeHolderMessage = ImMessageContent.PlaceHolderMessage.parseFrom(message.content);
                    SeqPlaceHolder seqPlaceHolder = toSeqPlaceHolder(placeHolderMessage);
                    chatMessageData.setSeqPlaceHolder(seqPlaceHolder);
                    if (chatMessageData.getSeqPlaceHolder() != null) {
                        // The stored seq becomes the top of the placeholder's range. If parsing
                        // fails, seq stays at message.seqId and no placeholder is set.
                        chatMessageData.setSeq(chatMessageData.getSeqPlaceHolder().getMaxSeq());
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isImage(chatMessageData.getMsgType())
                    || ChatMessageTypeEnum.isAudio(chatMessageData.getMsgType())
                    || ChatMessageTypeEnum.isVideo(chatMessageData.getMsgType())) {
                // If parsing fails, attachments stay unset, but the raw content bytes are still
                // kept.
                try {
                    ImMessageContent.Attachments attachments = ImMessageContent.Attachments.parseFrom(message.content);
                    ChatMessageData.AttachmentHolder holder = new ChatMessageData.AttachmentHolder();
                    holder.addAll(toAttachmentList(attachments));
                    chatMessageData.setAttachments(holder);
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.error(e);
                }
            } else if (ChatMessageTypeEnum.isGif(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isTypeGroupA(chatMessageData.getMsgType())
                    || ChatMessageTypeEnum.isMultiGameInvite(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
                try {
                    GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(message.content));
                    Logger.info("ChatMessageUtils getChatMessageDataObjFromMessagePb gameInviteData gameId: "
                            + gameInviteData.gameId
                            + "  gameStatus "
                            + gameInviteData.getStatus()
                            + " gameResult :"
                            + gameInviteData.getResult()
                            + " gameInviteData seq "
                            + chatMessageData.getSeq()
                            + " target:"
                            + chatMessageData.getTargetId()
                            + " inviteId:"
                            + gameInviteData.inviteId);
                    // Only invites with status 1 or less are adjusted, using age =
                    // serverMessageTime - inviteTime. An age of 60,000 ms or more sets status 6.
                    // An age of 1,000 ms or more backdates localTime by the age: server 100,000
                    // and invite 70,000 give localTime = now - 30,000. A younger invite, or no
                    // server time, uses now.
                    if (serverMessageTime > 0 && gameInviteData.getStatus() <= 1 && serverMessageTime - gameInviteData.getCreateTime() >= 60 * 1000) {
                        gameInviteData.setStatus(6);
                    } else if (serverMessageTime > 0 && gameInviteData.getStatus() <= 1 && serverMessageTime - gameInviteData.getCreateTime() >= 1000) {
                        long subTime = System.currentTimeMillis() - (serverMessageTime - gameInviteData.getCreateTime());
                        gameInviteData.setCreateTime(subTime);
                    } else {
                        gameInviteData.setCreateTime(System.currentTimeMillis());
                    }
                    // Re-encoded so the adjusted status and localTime survive in the stored
                    // content.
                    chatMessageData.setContentBytes(gameInviteData.toBytes());

                    // A status-1 invite for game id "88" is also passed to ChatRoomManager as a
                    // pending seat invite.
                    if (gameInviteData.getStatus() == 1 && "88".equals(gameInviteData.getGameId())) {
                        com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData chatRoomGameInvite = new com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData(chatMessageData.getTargetId(), gameInviteData.gameId, gameInviteData.inviteId, chatMessageData.getSenderId());
                        ChatRoomManager.getInstance().onEvent(new com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent(chatRoomGameInvite));
                    }
                } catch (Exception ex1) {
                    Logger.error(ex1);
                }
            } else if (ChatMessageTypeEnum.isLink(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isGameResult(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isTravelInvite(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
                try {
                    TravelInviteData travelInviteData = new TravelInviteData(ImGameFriendTravel.TravelInviteMessage.parseFrom(message.content));
                    // Same aging rule as game invites, but the cutoff is 10 minutes (600,000 ms)
                    // and the status set is 2.
                    if (serverMessageTime > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus()) && serverMessageTime - travelInviteData.getCreateTime() >= 10 * 60 * 1000) {
                        travelInviteData.setInviteStatus(2);
                    } else if (serverMessageTime > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus()) && serverMessageTime - travelInviteData.getCreateTime() >= 1000) {
                        long subTime = System.currentTimeMillis() - (serverMessageTime - travelInviteData.getCreateTime());
                        travelInviteData.setCreateTime(subTime);
                    } else {
                        travelInviteData.setCreateTime(System.currentTimeMillis());
                    }
                    chatMessageData.setContentBytes(travelInviteData.toBytes());
                } catch (Exception ex1) {
                    Logger.error(ex1);
                }
            } else if (ChatMessageTypeEnum.isShare(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isProfileCard(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isSticker(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isVoiceCall(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isEmoji(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            } else if (ChatMessageTypeEnum.isRecall(chatMessageData.getMsgType())) {
                // The text is built from the envelope sender before the sender is replaced by the
                // recalled message's uid below. Reordering these steps would change whose name is
                // shown.
                String userName = AccountManager2.getInstance().isUserId(chatMessageData.getSenderId())
                        ? AppContext.getContext().getString(R.string.you)
                        : getDisplayName(chatMessageData.getSenderId());
                chatMessageData.setText(AppContext.getContext().getString(R.string.recall_msg_content, userName));
                try {
                    CancelMessageData cancelMessageData = new CancelMessageData(ImGameMessage.MessageCancelMessage
                            .parseFrom(chatMessageData.getContentBytes()));
                    chatMessageData.setSenderId(cancelMessageData.getUserId());
                    chatMessageData.setClientSeq(cancelMessageData.getClientSeqId());
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            } else if (ChatMessageTypeEnum.isLegacyRecall(chatMessageData.getMsgType())) {
                String userName = AccountManager2.getInstance().isUserId(chatMessageData.getSenderId())
                        ? AppContext.getContext().getString(R.string.you)
                        : getDisplayName(chatMessageData.getSenderId());
                chatMessageData.setText(AppContext.getContext().getString(R.string.recall_msg_content, userName));
                // The type is rewritten to 7 only after the text has been set. The content bytes
                // stay raw.
                chatMessageData.setMsgType(7);
            } else if (ChatMessageTypeEnum.isCustom(chatMessageData.getMsgType())) {
                chatMessageData.setContentBytes(message.content);
            }

            // This runs after every branch, so it overrides any sender set above, including a
            // recall's uid.
            if (ChatMessageTypeEnum.isSystem(chatMessageData.getMsgType())) {
                // senderId 手动改正
                chatMessageData.setSenderId(-9527L);
            }

            // Note: 如果消息的targetId <= 0, 则会赋值为正确的TargetId
            if (chatTargetId > 0 && chatMessageData.getTargetId() <= 0) {
                chatMessageData.setTargetId(chatTargetId);
            }

            // notCountUnread maps to impactUnread 0, otherwise 1. hasUnreadImpactMessage and
            // findLatestGameInvite filter on this value.
            if (message.notCountUnread) {
                chatMessageData.setImpactUnread(0);
            } else {
                chatMessageData.setImpactUnread(1);
            }
            return chatMessageData;

        }

        return null;
    }

    public static final SeqPlaceHolder toSeqPlaceHolder(ImMessageContent.PlaceHolderMessage placeHolderMessage) {
        // A null input gives null. Only the min and max seq are copied.
        if (placeHolderMessage != null) {
            SeqPlaceHolder seqPlaceHolder = new SeqPlaceHolder();
            seqPlaceHolder.setMinSeq(placeHolderMessage.minSeq);
            seqPlaceHolder.setMaxSeq(placeHolderMessage.maxSeq);
            return seqPlaceHolder;
        }
        return null;
    }

    /**
     * Sets read status 0 for notices, for the current user's own messages, and for seq at or below
     * imLastReadSeq. Everything else gets 1. With imLastReadSeq 50, seq 50 gives 0 and seq 51
     * gives 1. A null message is ignored.
     */
    public static void markReadStatus(long imLastReadSeq, ChatMessageData message) {
        if (message == null) {
            return;
        }
        if (ChatMessageTypeEnum.isNotice(message.getMsgType())) {
            message.setReadStatus(0);
        } else {
            if (message.getSenderId() == AccountManager2.getInstance().getUserId()) {// 我发送的默认已读
                message.setReadStatus(0);
            } else if (message.getSeq() <= imLastReadSeq) {
                message.setReadStatus(0);
            } else {
                message.setReadStatus(1);
            }
        }
    }

    public static final Attachment toGifAttachment(byte[] gif) {
        // Always returns a non-null Attachment, which is empty for null or unparsable bytes. The
        // thumb URL and text are packed into extra as JSON.
        Attachment attachment = new Attachment();
        if (gif != null) {
            try {
                ImMessageContent.GifAttachment src = ImMessageContent.GifAttachment.parseFrom(gif);
                attachment.mimeType = src.mimeType;
                attachment.url = src.url;
                attachment.height = src.height;
                attachment.width = src.width;
                GifEmojiInfo.GifThumbInfo thumbTextInfo = new GifEmojiInfo.GifThumbInfo(src.thumbaUrl, src.text);
                attachment.extra = thumbTextInfo.toJson();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return attachment;
    }

    public static final ImMessageContent.GifAttachment toPbGifAttachment(Attachment attachment) {
        // The reverse of toGifAttachment. Empty thumb URL or text is not copied. If extra fails to
        // parse as JSON, the whole string is taken as the thumb URL with empty text. A null
        // attachment gives an empty GifAttachment.
        ImMessageContent.GifAttachment gif = new ImMessageContent.GifAttachment();
        if (attachment != null) {
            gif.height = attachment.height;
            gif.width = attachment.width;
            gif.mimeType = attachment.mimeType;
            gif.url = attachment.url;
            try {
                GifEmojiInfo.GifThumbInfo thumbTextInfo = GsonHelper.fromJson(attachment.extra, GifEmojiInfo.GifThumbInfo.class);
                if (thumbTextInfo != null) {
                    if (!TextUtils.isEmpty(thumbTextInfo.getThumbUrl())) {
                        gif.thumbaUrl = thumbTextInfo.getThumbUrl();
                    }
                    if (!TextUtils.isEmpty(thumbTextInfo.getText())) {
                        gif.text = thumbTextInfo.getText();
                    }
                }
            } catch (Exception e) {
                // 兼容老的
                gif.thumbaUrl = attachment.extra;
                gif.text = "";
            }
        }
        return gif;
    }

    public static String getGameNameFromMessage(ChatMessageData message) {
        if (message == null) {
            return null;
        }
        // Only single game invites yield a name, not multi invites. The result is null for other
        // types, for content that fails to parse, or for a game GameManager does not know.
        if (ChatMessageTypeEnum.isTypeGroupA(message.getMsgType())) {
            try {
                GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(message.getContentBytes()));
                GameInfo info = GameManager.getInstance().getGameInfo(gameInviteData.getGameId());
                if (info != null) {
                    return info.getName();
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }
        return null;
    }

    /**
     * 是否包含计入未读数的未读消息
     */
    public static boolean hasUnreadImpactMessage(List<ChatMessageData> list) {
        // A message matches only if it comes from someone other than the current user, is unread,
        // and counts toward unread. Null or empty lists return false.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ChatMessageData chatMessageData : list) {
            if (!AccountManager2.getInstance().isUserId(chatMessageData.getSenderId())
                    && !ChatMessageReadStatusEnum.isRead(chatMessageData.getReadStatus())
                    && ImpactUnreadValueEnum.isImpact(chatMessageData.getImpactUnread())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回最新的未读游戏邀请
     */
    public static ChatMessageData findLatestGameInvite(List<ChatMessageData> list) {
        // Considers only single game invites from others that are unread, count toward unread, and
        // have game status 1. Among these it returns the newest by sentTime, keeping the earlier
        // one on a tie. Returns null if none match.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ChatMessageData result = null;
        for (ChatMessageData chatMessageData : list) {
            if (!AccountManager2.getInstance().isUserId(chatMessageData.getSenderId())
                    && !ChatMessageReadStatusEnum.isRead(chatMessageData.getReadStatus())
                    && ImpactUnreadValueEnum.isImpact(chatMessageData.getImpactUnread())
                    && ChatMessageTypeEnum.isTypeGroupA(chatMessageData.getMsgType())) {
                try {
                    GameInviteData gameInviteData = new GameInviteData(
                            ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                    if (gameInviteData != null && gameInviteData.getStatus() == 1) {
                        if (result == null || result.getSentTime() < chatMessageData.getSentTime()) {
                            result = chatMessageData;
                        }
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                }
            }
        }

        return result;
    }

    /**
     * Falls back to the uid as text when there is no profile or its name is empty, so 12345 gives
     * "12345".
     */
    @WorkerThread
    public static String getDisplayName(long targetUid) {
        SimpleProfile profile = RelationUtils.getUserProfile(targetUid, true, true);
        String name = "";
        if (profile != null) {
            name = profile.getNickname();
        }
        return TextUtils.isEmpty(name) ? String.valueOf(targetUid) : name;
    }


    /**
     * Maps 1 to 1, -1 to 2 and 0 to 3, and anything else to 0. ChatStatisticsReporter uses this
     * for gameResult.
     */
    public static int convertReadStatus(int originStatus) {
        switch (originStatus) {
            case 1:
                return 1;
            case -1:
                return 2;
            case 0:
                return 3;
        }
        return 0;
    }
}
