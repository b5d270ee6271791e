/*
 * Converts chat messages between the IM protobuf types and the local ChatMessageDataObj and
 * Attachment models, in both directions. Incoming pb messages go through
 * getChatMessageDataObjFromMessagePb, which resolves target and sender, dispatches on the message
 * type to decode attachments, placeholders, notices, invites and recalls, and then applies sender,
 * target and unread defaults. The outgoing direction rebuilds attachment pbs from Attachment
 * fields, and GIF data is packed into and unpacked from Attachment.extra as GifThumbInfo JSON.
 * Further helpers build pull-old requests, assign read status from a last-read seq, scan message
 * lists for unread inbound items, and map game result codes.
 */
package com.kwai.sogame.subbus.chat.utils;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kuaishou.im.nano.ImMessageContent;
import com.kuaishou.im.nano.ImMessageNotice;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.subbus.chat.biz.ChatMessageBiz;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInviteInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageUtils {
    private static final String TAG = "ChatMessageUtils";

    /**
     * Returns null only for a null container; a container with no entries yields an empty list.
     * Each entry is dispatched on its oneof case: case 1 is read as an image, case 2 as audio, and
     * any other case is skipped, so the result can be shorter than the input.
     */
    public static final ArrayList<Attachment> getAttachmentListFromAttachmentsPb(ImMessageContent.Attachments attachments) {
        if (attachments != null) {
            ArrayList<Attachment> attachmentList = new ArrayList<Attachment>();
            if (attachments.attachments != null && attachments.attachments.length > 0) {
                for (int i = 0; i < attachments.attachments.length; i++) {
                    ImMessageContent.Attachment attachmentPb = attachments.attachments[i];
                    if (attachmentPb.getAttachmentCase() == 1) {
                        Attachment attachment = getAttachmentFromImageAttachment(
                                attachmentPb.getImageAttachment());
                        if (attachment != null) {
                            attachmentList.add(attachment);
                        }
                    } else if (attachmentPb.getAttachmentCase() == 2) {
                        Attachment attachment = getAttachmentFromAudioAttachment(
                                attachmentPb.getAudioAttachment());
                        if (attachment != null) {
                            attachmentList.add(attachment);
                        }
                    }
                }
            }
            return attachmentList;
        }
        return null;
    }

    /**
     * Copies the image fields one to one, with lengthInBytes becoming fileSize. A null input gives
     * null, which the list builder above filters out.
     */
    public static final Attachment getAttachmentFromImageAttachment(ImMessageContent.ImageAttachment imageAttachmentPb) {
        if (imageAttachmentPb != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = imageAttachmentPb.mimeType;
            attachment.width = imageAttachmentPb.width;
            attachment.height = imageAttachmentPb.height;
            attachment.url = imageAttachmentPb.url;
            attachment.fileSize = imageAttachmentPb.lengthInBytes;
            return attachment;
        }
        return null;
    }

    /**
     * durationInMS is narrowed to int by the cast, so a value beyond Integer.MAX_VALUE
     * milliseconds wraps.
     */
    public static final Attachment getAttachmentFromAudioAttachment(ImMessageContent.AudioAttachment audioAttachmentPb) {
        if (audioAttachmentPb != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = audioAttachmentPb.mimeType;
            attachment.durationInMs = (int) audioAttachmentPb.durationInMS;
            attachment.url = audioAttachmentPb.url;
            attachment.fileSize = audioAttachmentPb.lengthInBytes;
            return attachment;
        }
        return null;
    }

    /**
     * Always returns a non-null container; for a null or empty list its attachments field keeps
     * the pb default. Entries that getAttachmentPb cannot map are left out, so the array can be
     * shorter than the list.
     */
    public static final ImMessageContent.Attachments getAttachmentsPb(ChatMessageDataObj.AttachmentList attachmentList) {
        ImMessageContent.Attachments attachmentsPb = new ImMessageContent.Attachments();
        if (attachmentList != null && !attachmentList.getAttachmentList().isEmpty()) {
            List<ImMessageContent.Attachment> attachmentPbList = new ArrayList<ImMessageContent.Attachment>();
            for (int i = 0; i < attachmentList.getAttachmentList().size(); i++) {
                ImMessageContent.Attachment item = getAttachmentPb(attachmentList.getAttachmentList().get(i));
                if (item != null) {
                    attachmentPbList.add(item);
                }
            }
            attachmentsPb.attachments = attachmentPbList.toArray(new ImMessageContent.Attachment[attachmentPbList.size()]);
        }
        return attachmentsPb;
    }

    /**
     * Picks the oneof branch from the mime type, checking image before audio; video and
     * unrecognised types return null. attachment must be non-null because its mimeType is read
     * directly.
     */
    public static final ImMessageContent.Attachment getAttachmentPb(Attachment attachment) {
        if (MimeTypes.isImage(attachment.mimeType)) {
            ImMessageContent.Attachment attachmentPb = new ImMessageContent.Attachment();
            attachmentPb.setImageAttachment(getImageAttachmentPb(attachment));
            return attachmentPb;
        } else if (MimeTypes.isAudio(attachment.mimeType)) {
            ImMessageContent.Attachment attachmentPb = new ImMessageContent.Attachment();
            attachmentPb.setAudioAttachment(getAudioAttachmentPb(attachment));
            return attachmentPb;
        } else if (MimeTypes.isVideo(attachment.mimeType)) {

        }
        return null;
    }

    /**
     * Inverse of getAttachmentFromImageAttachment: fileSize is written back as lengthInBytes.
     */
    public static final ImMessageContent.ImageAttachment getImageAttachmentPb(Attachment attachment) {
        ImMessageContent.ImageAttachment imageAttachmentPb = new ImMessageContent.ImageAttachment();
        imageAttachmentPb.height = attachment.height;
        imageAttachmentPb.width = attachment.width;
        imageAttachmentPb.mimeType = attachment.mimeType;
        imageAttachmentPb.lengthInBytes = attachment.fileSize;
        imageAttachmentPb.url = attachment.url;
        return imageAttachmentPb;
    }

    /**
     * durationInMs widens back into durationInMS, mirroring getAttachmentFromAudioAttachment.
     */
    public static final ImMessageContent.AudioAttachment getAudioAttachmentPb(Attachment attachment) {
        ImMessageContent.AudioAttachment audioAttachmentPb = new ImMessageContent.AudioAttachment();
        audioAttachmentPb.durationInMS = attachment.durationInMs;
        audioAttachmentPb.mimeType = attachment.mimeType;
        audioAttachmentPb.lengthInBytes = attachment.fileSize;
        audioAttachmentPb.url = attachment.url;
        return audioAttachmentPb;
    }

    /**
     * Group and chat-room targets are addressed by targetId alone. Every other target type is sent
     * as a user pb with appId 3 and uid set to targetId.
     */
    public static final ImMessage.PullOldRequest getPullOldRequestPb(long minSeq, long maxSeq, int count, long targetId,
            int targetType) {
        ImMessage.PullOldRequest pullOldRequestPb = new ImMessage.PullOldRequest();
        if (TargetTypeEnum.isMulti(targetType)) {
            pullOldRequestPb.targetId = targetId;
        } else if (TargetTypeEnum.isChatRoom(targetType)) {
            pullOldRequestPb.targetId = targetId;
        } else {
            ImBasic.User userPb = new ImBasic.User();
            userPb.appId = 3;
            userPb.uid = targetId;
            pullOldRequestPb.target = userPb;
        }

        // minSeq is set only when it is 0 or above, so passing -1 leaves the pb default and the
        // request is bounded by maxSeq and count alone.
        if (minSeq > -1) {
            pullOldRequestPb.minSeq = minSeq;
        }
        pullOldRequestPb.count = count;
        pullOldRequestPb.maxSeq = maxSeq;
        return pullOldRequestPb;
    }

    /**
     * Builds a local row with a fresh id from ChatMessageBiz. mode decides how target and sender
     * are read. currentTime, when positive, is used to age invite messages, and 0 or less skips
     * that aging. Returns null only for a null messagePb.
     */
    public static final ChatMessageDataObj getChatMessageDataObjFromMessagePb(ImMessage.Message messagePb,
            long subBussId, int mode, long currentTime) {
        if (messagePb != null) {
            ChatMessageDataObj chatMessageDataObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
            if (TargetTypeEnum.isMulti(mode) || TargetTypeEnum.isChatRoom(mode)
                    || TargetTypeEnum.isMultiPlayerGame(mode)) {
                chatMessageDataObj.setTarget(messagePb.targetId);
                if (messagePb.fromUser != null) {
                    chatMessageDataObj.setSender(messagePb.fromUser.uid);
                }
            } else {
                ImBasic.User userTo = messagePb.toUser;
                ImBasic.User userFrom = messagePb.fromUser;
                // For one-to-one messages the peer is the user who is not the current account.
                // Example: with me=100, from=100 and to=200, the target is 200 and the sender is
                // 100. With from=200 and to=100, the target is 200 and the sender is 200.
                if (messagePb.toUser != null && userTo.uid != MyAccountManager.getInstance().getUserId()) {
                    chatMessageDataObj.setTarget(userTo.uid);
                    if (messagePb.fromUser != null) {
                        chatMessageDataObj.setSender(userFrom.uid);
                    }
                } else {
                    if (messagePb.fromUser != null) {
                        chatMessageDataObj.setTarget(userFrom.uid);
                    }
                    if (messagePb.fromUser != null) {
                        chatMessageDataObj.setSender(userFrom.uid);
                    }
                }
            }
            // Defaults applied to every type before the per-type branches: title as text, outbound
            // status 0, read status 0 and the raw content. setChatMessageReadStatus can later
            // assign the real read state.
            chatMessageDataObj.setText(messagePb.title);
            chatMessageDataObj.setSeq(messagePb.seqId);
            chatMessageDataObj.setClientSeq(messagePb.clientSeqId);
            chatMessageDataObj.setSentTime(messagePb.timestampMs);
            chatMessageDataObj.setOutboundStatus(0);
            chatMessageDataObj.setMsgType(ChatMessageTypeEnum.getChatMessageType(messagePb.contentType));
            chatMessageDataObj.setReadStatus(0);
            chatMessageDataObj.setContent(messagePb.content);
            chatMessageDataObj.setUnknownTips(messagePb.backupTips);

            // Unknown types keep the server contentType next to the backup tips, so the original
            // type is not lost.
            if (ChatMessageTypeEnum.isUnknownMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setOriginMsgType(messagePb.contentType);
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isType7(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
                try {
                    // The notice's own message becomes the display text; if parsing fails, the
                    // title set above remains.
                    ImMessageNotice.NoticeMessage noticeMessage = ImMessageNotice.NoticeMessage.parseFrom(messagePb.content);
                    chatMessageDataObj.setText(noticeMessage.msg);
                } catch (Exception e) {
                    MyLog.e(e);
                }
            } else if (ChatMessageTypeEnum.isSeqPlaceHolderMsg(chatMessageDataObj.getMsgType())) {
                try {
                    ImMessageContent.PlaceHolderMessage placeHolderMessage = ImMessageContent.PlaceHolderMessage
                            .parseFrom(messagePb.content);
                    chatMessageDataObj.setSeqPlaceHolder(ChatMessageUtils.getSeqPlaceHolderFromPlaceHolderMessagePb(
                            placeHolderMessage));
                    if (chatMessageDataObj.getSeqPlaceHolder() != null) {
                        // The placeholder covers a seq range, and the row takes its maxSeq as its
                        // own seq; for example, a range 10..25 stores seq 25.
                        chatMessageDataObj.setSeq(chatMessageDataObj.getSeqPlaceHolder().getMaxSeq());
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            } else if (ChatMessageTypeEnum.isAudioMsg(chatMessageDataObj.getMsgType())
                    || ChatMessageTypeEnum.isImageMsg(chatMessageDataObj.getMsgType())
                    || ChatMessageTypeEnum.isVideoMsg(chatMessageDataObj.getMsgType())) {
                try {
                    ChatMessageDataObj.AttachmentList attachmentList = new ChatMessageDataObj.AttachmentList();
                    // Audio, image and video content all parse as an Attachments container. If
                    // parsing fails, no attachment list is set on the row.
                    attachmentList.addAttachment(getAttachmentListFromAttachmentsPb(
                            ImMessageContent.Attachments.parseFrom(messagePb.content)));
                    chatMessageDataObj.setAttachmentList(attachmentList);
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            } else if (ChatMessageTypeEnum.isGifMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isTypeGroupA(chatMessageDataObj.getMsgType())
                    || ChatMessageTypeEnum.isChatRoomGameInviteMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
                try {
                    ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage
                            .parseFrom(messagePb.content);
                    GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                    MyLog.v("ChatMessageUtils getChatMessageDataObjFromMessagePb gameInviteData gameId: "
                            + gameInviteData.gameId
                            + "  gameStatus " + gameInviteData.getStatus()
                            + " gameResult :" + gameInviteData.getResult()
                            + " gameInviteData seq " + chatMessageDataObj.getSeq()
                            + " target:" + chatMessageDataObj.getTarget()
                            + " inviteId:" + gameInviteData.inviteId);
                    // Aging is measured against the caller's currentTime. An invite with status 1
                    // or less that is at least one minute old becomes status 6. One that is
                    // between one second and one minute old is rebased onto the local clock with
                    // its age kept. Otherwise the create time becomes the local now. Example:
                    // currentTime 100000 and createTime 70000 give an age of 30000 ms, so
                    // createTime becomes System.currentTimeMillis() minus 30000.
                    if (currentTime > 0 && gameInviteData.getStatus() <= 1
                            && currentTime - gameInviteData.getCreateTime() >= 1 * 60 * 1000) {
                        gameInviteData.setStatus(6);
                    } else if (currentTime > 0 && gameInviteData.getStatus() <= 1
                            && currentTime - gameInviteData.getCreateTime() >= 1 * 1000) {
                        gameInviteData.setCreateTime(
                                System.currentTimeMillis() - (currentTime - gameInviteData.getCreateTime()));
                    } else {
                        gameInviteData.setCreateTime(System.currentTimeMillis());
                    }
                    // The rewritten invite replaces the raw content, so the stored bytes carry the
                    // adjusted status and create time.
                    chatMessageDataObj.setContent(gameInviteData.toBytes());

                    // For a status 1 invite whose game id is "88", a seat-data event carrying
                    // target, game id, invite id and sender is posted to ChatRoomManager during
                    // conversion.
                    if (gameInviteData.getStatus() == 1
                            && "88".equals(gameInviteData.getGameId())) {
                        ChatRoomSeatData chatRoomGameInviteInfo = new ChatRoomSeatData(
                                chatMessageDataObj.getTarget(), gameInviteData.gameId, gameInviteData.inviteId, chatMessageDataObj.getSender());
                        ChatRoomManager.getInstance()
                                .onEvent(new ChatRoomSeatDataEvent(chatRoomGameInviteInfo));
                    }

                } catch (Exception e) {
                    MyLog.e(e);
                }
            } else if (ChatMessageTypeEnum.isFavoriteGameMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isMultiPlayerGameType(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isTravelInviteMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
                try {
                    ImGameFriendTravel.TravelInviteMessage travelInviteMessage = ImGameFriendTravel.TravelInviteMessage
                            .parseFrom(messagePb.content);
                    TravelInviteData travelInviteData = new TravelInviteData(travelInviteMessage);

                    // Same aging as game invites, but with a ten-minute limit. A status-one travel
                    // invite at least ten minutes old becomes status 2. One between one second and
                    // ten minutes old keeps its age on the local clock. Otherwise the create time
                    // is the local now.
                    if (currentTime > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus())
                            && currentTime - travelInviteData.getCreateTime() >= 10 * 60 * 1000) {
                        travelInviteData.setInviteStatus(2);
                    } else if (currentTime > 0 && TravelInviteData.isStatusOne(travelInviteData.getInviteStatus())
                            && currentTime - travelInviteData.getCreateTime() >= 1 * 1000) {
                        travelInviteData.setCreateTime(
                                System.currentTimeMillis() - (currentTime - travelInviteData.getCreateTime()));
                    } else {
                        travelInviteData.setCreateTime(System.currentTimeMillis());
                    }

                    chatMessageDataObj.setContent(travelInviteData.toBytes());
                } catch (Exception e) {
                    MyLog.e(e);
                }
            } else if (ChatMessageTypeEnum.isTravelInfoMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isImageTextMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isChatRoomInviteMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isChatRoomGameMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isFeedMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            } else if (ChatMessageTypeEnum.isType20(chatMessageDataObj.getMsgType())) {
                // who is chosen from the sender resolved from fromUser or toUser, before the
                // cancel payload below can replace that sender.
                String who = "";
                if (MyAccountManager.getInstance().isMe(chatMessageDataObj.getSender())) {
                    who = GlobalData.app().getString(R.string.you);
                } else {
                    who = GlobalData.app().getString(R.string.peer);
                }
                chatMessageDataObj.setText(GlobalData.app().getString(R.string.recall_msg_content, who));

                try {
                    // Content here is still messagePb.content from the defaults above. The cancel
                    // payload then overrides sender and clientSeq; a parse failure keeps the
                    // earlier sender and the recall text already set.
                    ImGameMessage.MessageCancelMessage cancelMessage = ImGameMessage.MessageCancelMessage
                            .parseFrom(chatMessageDataObj.getContent());
                    CancelMessageData data = new CancelMessageData(cancelMessage);
                    chatMessageDataObj.setSender(data.getUserId());
                    chatMessageDataObj.setClientSeq(data.getClientSeqId());
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            } else if (ChatMessageTypeEnum.isCancelOriginMsg(chatMessageDataObj.getMsgType())) {
                String who = "";
                if (MyAccountManager.getInstance().isMe(chatMessageDataObj.getSender())) {
                    who = GlobalData.app().getString(R.string.you);
                } else {
                    // getUserName is marked @WorkerThread, so this branch runs a profile lookup
                    // inside the conversion.
                    who = getUserName(chatMessageDataObj.getSender());
                }
                chatMessageDataObj.setText(GlobalData.app().getString(R.string.recall_msg_content, who));
                // The type is rewritten to 7, so later type checks see 7 rather than the cancel
                // type, and the recall text is kept.
                chatMessageDataObj.setMsgType(7);
            } else if (ChatMessageTypeEnum.isGiftMsg(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setContent(messagePb.content);
            }

            // Runs after every branch, so the fixed sender -9527 replaces any sender that was set
            // above for these types.
            if (ChatMessageTypeEnum.isUnkownSenderMsgType(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setSender(-9527L);
            }

            // A positive subBussId fills in the target only when no target was resolved, meaning
            // the target is 0 or below.
            if (subBussId > 0 && chatMessageDataObj.getTarget() <= 0) {
                chatMessageDataObj.setTarget(subBussId);
            }

            // notCountUnread maps to impactUnread 0; every other message counts toward unread with
            // 1.
            if (messagePb.notCountUnread) {
                chatMessageDataObj.setImpactUnread(0);
            } else {
                chatMessageDataObj.setImpactUnread(1);
            }

            return chatMessageDataObj;
        }
        return null;
    }

    /**
     * A null input returns null, and the caller then keeps the message's own seq.
     */
    public static final SeqPlaceHolder getSeqPlaceHolderFromPlaceHolderMessagePb(
            ImMessageContent.PlaceHolderMessage placeHolderMessage) {
        if (placeHolderMessage != null) {
            SeqPlaceHolder seqPlaceHolder = new SeqPlaceHolder();
            seqPlaceHolder.setMinSeq(placeHolderMessage.minSeq);
            seqPlaceHolder.setMaxSeq(placeHolderMessage.maxSeq);
            return seqPlaceHolder;
        }
        return null;
    }

    /**
     * Notice rows, rows sent by the current user, and rows with seq at or below lastReadSeq get 0;
     * everything else gets 1. Example: with lastReadSeq 50, an inbound seq 51 gets 1 and seq 50
     * gets 0. A null row is ignored.
     */
    public static void setChatMessageReadStatus(long lastReadSeq, ChatMessageDataObj chatMessageDataObj) {
        if (chatMessageDataObj != null) {
            if (ChatMessageTypeEnum.isType7(chatMessageDataObj.getMsgType())) {
                chatMessageDataObj.setReadStatus(0);
            } else if (chatMessageDataObj.getSender() == MyAccountManager.getInstance().getUserId()) {
                chatMessageDataObj.setReadStatus(0);
            } else if (chatMessageDataObj.getSeq() <= lastReadSeq) {
                chatMessageDataObj.setReadStatus(0);
            } else {
                chatMessageDataObj.setReadStatus(1);
            }
        }
    }

    /**
     * Always returns a non-null Attachment; null content or a parse failure yields an empty one.
     * The thumbnail URL and text are packed into extra as GifThumbInfo JSON, which
     * getGifAttachmentsPb reads back.
     */
    public static final Attachment getGifAttachmentFromContent(byte[] content) {
        Attachment attachment = new Attachment();
        if (content != null) {
            try {
                ImMessageContent.GifAttachment gifAttachment = ImMessageContent.GifAttachment.parseFrom(content);
                attachment.mimeType = gifAttachment.mimeType;
                attachment.url = gifAttachment.url;
                attachment.height = gifAttachment.height;
                attachment.width = gifAttachment.width;
                attachment.extra = new GifEmojiInfo.GifThumbInfo(gifAttachment.thumbaUrl, gifAttachment.text)
                        .toJson();
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
        return attachment;
    }

    /**
     * Reverse of getGifAttachmentFromContent; a null attachment returns a pb with only default
     * fields.
     */
    public static final ImMessageContent.GifAttachment getGifAttachmentsPb(Attachment attachment) {
        ImMessageContent.GifAttachment gifAttachment = new ImMessageContent.GifAttachment();
        if (attachment != null) {
            gifAttachment.height = attachment.height;
            gifAttachment.width = attachment.width;
            gifAttachment.mimeType = attachment.mimeType;
            gifAttachment.url = attachment.url;
            try {
                // extra is expected to be GifThumbInfo JSON. Empty thumb or text values leave the pb
                // defaults.
                GifEmojiInfo.GifThumbInfo extraInfo = MyGson.fromJson(attachment.extra,
                        GifEmojiInfo.GifThumbInfo.class);
                if (extraInfo != null) {
                    if (!TextUtils.isEmpty(extraInfo.getThumbUrl())) {
                        gifAttachment.thumbaUrl = extraInfo.getThumbUrl();
                    }
                    if (!TextUtils.isEmpty(extraInfo.getText())) {
                        gifAttachment.text = extraInfo.getText();
                    }
                }
            } catch (Exception e) {
                // If extra cannot be read as GifThumbInfo JSON, the whole string is used as the
                // thumbnail URL and the text is cleared.
                gifAttachment.thumbaUrl = attachment.extra;
                gifAttachment.text = "";
            }
        }
        return gifAttachment;
    }

    /**
     * Only group-A invite rows resolve a name, taken from GameManager's game info for the invite's
     * game id. Any other type, an unknown game, or a parse failure returns null.
     */
    public static String getGameNameByChatMessage(ChatMessageDataObj chatMessageDataObj) {
        if (chatMessageDataObj == null) {
            return null;
        }

        if (ChatMessageTypeEnum.isTypeGroupA(chatMessageDataObj.getMsgType())) {
            try {
                ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage
                        .parseFrom(chatMessageDataObj.getContent());
                GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameInviteData.getGameId());
                if (gameInfo != null) {
                    return gameInfo.getName();
                }
            } catch (Exception e) {
                MyLog.e(e);
            }
        }

        return null;
    }

    /**
     * Returns true at the first row that is from someone else, not read, and counted toward
     * unread. A null or empty list gives false.
     */
    public static boolean isInboundUnreadMessageAndNotMute(List<ChatMessageDataObj> list) {
        if (list != null && !list.isEmpty()) {
            for (ChatMessageDataObj chatMessageDataObj : list) {
                if (!MyAccountManager.getInstance().isMe(chatMessageDataObj.getSender())
                        && !ChatMessageReadStatusEnum.isRead(chatMessageDataObj.getReadStatus())
                        && ImpactUnreadValueEnum.isImpactUnread(chatMessageDataObj.getImpactUnread())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Among inbound, unread, unread-counting group-A invites whose parsed status is 1, keeps the
     * one with the greatest sent time. On equal times the earlier row in list order stays, because
     * only a strictly later time replaces it. Rows whose content fails to parse are skipped, and
     * null is returned if none match.
     */
    public static ChatMessageDataObj getLastUnreadInviteGameMsg(List<ChatMessageDataObj> list) {
        ChatMessageDataObj lastMessage = null;
        if (list != null && !list.isEmpty()) {
            for (ChatMessageDataObj chatMessageDataObj : list) {
                if (!MyAccountManager.getInstance().isMe(chatMessageDataObj.getSender())
                        && !ChatMessageReadStatusEnum.isRead(chatMessageDataObj.getReadStatus())
                        && ImpactUnreadValueEnum.isImpactUnread(chatMessageDataObj.getImpactUnread())
                        && ChatMessageTypeEnum.isTypeGroupA(chatMessageDataObj.getMsgType())) {
                    try {
                        ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage
                                .parseFrom(chatMessageDataObj.getContent());
                        GameInviteData gameInviteData = new GameInviteData(gameInviteMessage);
                        if (gameInviteData != null && gameInviteData.getStatus() == 1) {
                            if (lastMessage == null) {
                                lastMessage = chatMessageDataObj;
                            } else {
                                if (lastMessage.getSentTime() < chatMessageDataObj.getSentTime()) {
                                    lastMessage = chatMessageDataObj;
                                }
                            }
                        }
                    } catch (Exception e) {
                        MyLog.e(e);
                    }
                }
            }
        }
        return lastMessage;
    }

    /**
     * 不能在主线程进行
     */
    @WorkerThread
    public static String getUserName(long userId) {
        // Falls back to the numeric id as text when there is no profile or the display name is
        // empty; for example, userId 42 with no profile returns "42".
        ProfileDisplayObject profile = RP.getUserDisplayObject(userId, true, true);
        String userName = "";
        if (profile != null) {
            userName = profile.getDisplayName();
        }
        return TextUtils.isEmpty(userName) ? String.valueOf(userId) : userName;
    }

    /**
     * Maps -1 to 2, 0 to 3, 1 to 1, and any other value to 0.
     */
    public static int pSGameResultToImGameResult(int gameResult) {
        switch (gameResult) {
            case -1:
                return 2;
            case 0:
                return 3;
            case 1:
                return 1;
            default:
                return 0;
        }

    }
}
