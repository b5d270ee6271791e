package com.kwai.sogame.subbus.chat.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.nano.ImMessageContent;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.chat.data.ChatRoomInviteData;
import com.kwai.sogame.subbus.chat.data.DescMessageContent;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameFavouriteData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.GiftData;
import com.kwai.sogame.subbus.chat.data.ImageTextData;
import com.kwai.sogame.subbus.chat.data.OptionMessageContent;
import com.kwai.sogame.subbus.chat.data.TravelAlbumMessage;
import com.kwai.sogame.subbus.chat.data.TravelDescMessage;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.service.ChatReadStatusStore;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

/**
 * 会话列表中的数据，包含时间，未读消息，最近一条消息
 */
public class ConversationData implements MyRecord {

    /**
     * Reserved negative values sit just below this base: FIRST is -101, SECOND is -102 and THIRD
     * is -103. None of them can equal the unset marker used by the fields below.
     */
    private static int SENTINEL_BASE = -100;
    public static int MAX_VALUE = Integer.MAX_VALUE;
    public static int FIRST_SENTINEL = SENTINEL_BASE - 1;
    public static int SECOND_SENTINEL = SENTINEL_BASE - 2;
    public static int THIRD_SENTINEL = SENTINEL_BASE - 3;

    /**
     * This is one below the largest int, 2147483646. MAX_VALUE itself is kept apart from it.
     */
    public static int LAST_SENTINEL = MAX_VALUE - 1;

    /**
     * 会话对方对应的id
     */
    protected long target = -2147389650L;

    /**
     * 会话对方对应的id的类型
     */
    protected int targetType = -2147389650;

    /**
     * 未读消息个数
     */
    protected int unreadCount = -2147389650;

    /**
     * 最后会话更新时间戳
     */
    protected long updatedTime = -2147389650L;

    /**
     * 最后发送消息的内容描述
     */
    protected MsgContent latestMsg = null;
    /**
     * 草稿信息
     */
    protected MsgContent draftMsg = null;

    /**
     * 过期时间
     */
    protected long expireAt = -2147389650L;

    /**
     * 有效时间
     */
    protected long effectiveFrom = -2147389650L;

    /**
     * 排序级别
     */
    protected long priority = -2147389650L;

    /**
     * Every field keeps its initial marker value, so toContentValues on a fresh object writes no
     * keys at all.
     */
    public ConversationData() {

    }

    /**
     * Only keys present in the values overwrite fields. Missing keys leave the unset marker in
     * place.
     */
    public ConversationData(ContentValues contentValues) {
        readContentValues(contentValues);
    }

    /**
     * The draft message has no column and is not read here. If latestMsg is empty or its JSON
     * fails to parse, latestMsg stays null and only a log line is written.
     */
    public ConversationData(Cursor cursor) {
        target = cursor.getLong(ChatReadStatusStore.getColumnIndex("target"));
        targetType = cursor.getInt(ChatReadStatusStore.getColumnIndex("targetType"));
        unreadCount = cursor.getInt(ChatReadStatusStore.getColumnIndex("unreadCount"));
        updatedTime = cursor.getLong(ChatReadStatusStore.getColumnIndex("updatedTime"));
        String jsonMsg = cursor.getString(ChatReadStatusStore.getColumnIndex("latestMsg"));
        if (!TextUtils.isEmpty(jsonMsg)) {
            try {
                latestMsg = GsonUtils.fromJson(jsonMsg, MsgContent.class);
            } catch (Exception e) {
                Logger.e("ConversationDataObj", "parse latestMsg Gson error");
            }
        }
        expireAt = cursor.getLong(ChatReadStatusStore.getColumnIndex("expireAt"));
        effectiveFrom = cursor.getLong(ChatReadStatusStore.getColumnIndex("effectiveFrom"));
        priority = cursor.getLong(ChatReadStatusStore.getColumnIndex("priority"));
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Negative stored values, including the unset marker, are reported as 0. A fresh object
     * therefore shows no unread messages.
     */
    public int getUnreadCount() {
        return unreadCount >= 0 ? unreadCount : 0;
    }

    /**
     * Negative counts are ignored and the previous value is kept, so this can never store a
     * negative count.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount >= 0) {
            this.unreadCount = unreadCount;
        }
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public MsgContent getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(MsgContent latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setDraftMsg(MsgContent draftMsg) {
        this.draftMsg = draftMsg;
    }

    public MsgContent getDraftMsg() {
        return draftMsg;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public long getEffectiveFrom() {
        return effectiveFrom;
    }

    public void setEffectiveFrom(long effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    /**
     * Only the unset marker is mapped to 0. Any other negative priority is returned as it is.
     */
    public long getPriority() {
        return priority == -2147389650L ? 0 : priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Only positive ids count as a target. Zero, negatives and the unset marker do not.
     */
    public boolean hasTarget() {
        return target > 0;
    }

    /**
     * A field is written only when it no longer holds its initial marker value. This lets a
     * partial object update just the columns that were set. The draft message is never written, so
     * it lives only in memory.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        if (target != -2147389650L) {
            contentValues.put("target", target);
        }
        if (targetType != -2147389650) {
            contentValues.put("targetType", targetType);
        }
        if (unreadCount != -2147389650) {
            contentValues.put("unreadCount", unreadCount);
        }
        if (updatedTime != -2147389650L) {
            contentValues.put("updatedTime", updatedTime);
        }
        if (latestMsg != null) {
            // The message is stored as the Base64 encoding of its Gson JSON, not as raw JSON.
            contentValues.put("latestMsg", Base64Utils.encode(GsonUtils.toJson(latestMsg)));
        }
        if (expireAt != -2147389650L) {
            contentValues.put("expireAt", expireAt);
        }
        if (effectiveFrom != -2147389650L) {
            contentValues.put("effectiveFrom", effectiveFrom);
        }
        if (priority != -2147389650L) {
            contentValues.put("priority", priority);
        }
        return contentValues;
    }

    @Override
    public void readContentValues(ContentValues contentValues) {
        // A null argument leaves the object unchanged.
        if (contentValues != null) {
            if (contentValues.containsKey("target")) {
                target = contentValues.getAsLong("target");
            }
            if (contentValues.containsKey("targetType")) {
                targetType = contentValues.getAsInteger("targetType");
            }
            if (contentValues.containsKey("unreadCount")) {
                unreadCount = contentValues.getAsInteger("unreadCount");
            }
            if (contentValues.containsKey("updatedTime")) {
                updatedTime = contentValues.getAsLong("updatedTime");
            }
            if (contentValues.containsKey("latestMsg")) {
                latestMsg = GsonUtils.fromJson(contentValues.getAsString("latestMsg"), MsgContent.class);
            }
            if (contentValues.containsKey("expireAt")) {
                expireAt = contentValues.getAsLong("expireAt");
            }
            if (contentValues.containsKey("effectiveFrom")) {
                effectiveFrom = contentValues.getAsLong("effectiveFrom");
            }
            if (contentValues.containsKey("priority")) {
                priority = contentValues.getAsLong("priority");
            }
        }
    }

    /**
     * Two conversations are equal when target and targetType match. Unread count, times and the
     * latest message do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConversationData that = (ConversationData) o;

        if (target != that.target) {
            return false;
        }
        return targetType == that.targetType;

    }

    /**
     * The hash uses only target and targetType, the same fields as equals, so equal conversations
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (int) (target ^ (target >>> 32));
        return 31 * result + (targetType ^ (targetType >>> 32));
    }

    @Override
    public String toString() {
        return "ConversationDataObj{" +
                "target=" + target +
                ", targetType=" + targetType +
                ", unreadCount=" + unreadCount +
                ", updatedTime=" + updatedTime +
                ", latestMsg=" + latestMsg +
                ", expireAt=" + expireAt +
                ", effectiveFrom=" + effectiveFrom +
                ", priority=" + priority +
                '}';
    }

    /**
     * 最近一条消息的内容描述对象
     */
    public static class MsgContent {

        @SerializedName("msgId")
        public long msgId;
        @SerializedName("sender")
        public long sender;
        @SerializedName("seq")
        public long seq;
        @SerializedName("clientSeq")
        public long clientSeq;

        /**
         * This default applies when a message is built without a ChatMessage or is parsed from
         * JSON that lacks the key.
         */
        @SerializedName("msgType")
        public int msgType = 1;

        @SerializedName("readStatus")
        public int readStatus = 0;

        @SerializedName("outboundStatus")
        public int outboundStatus = 0;

        @SerializedName("text")
        public String text;

        @SerializedName("attachment")
        public Attachment attachment;

        @SerializedName("originMsgType")
        public int originMsgType;
        @SerializedName("extra")
        public JsonObject extra;

        public MsgContent() {

        }

        /**
         * sender must be assigned before the content switch, because the travel invite case
         * compares it with the current account.
         */
        public MsgContent(ChatMessage chatMessage) {
            this.msgId = chatMessage.getId();
            this.sender = chatMessage.getSender();
            this.seq = chatMessage.getSeq();
            this.clientSeq = chatMessage.getClientSeq();
            this.msgType = chatMessage.getMsgType();
            this.readStatus = chatMessage.getReadStatus();
            this.outboundStatus = chatMessage.getOutboundStatus();
            this.originMsgType = chatMessage.getMessageType();
            // For this type the display text is stored instead of the raw text.
            if (ChatMessageTypeEnum.isTypeMinusOne(chatMessage.getMsgType())) {
                this.text = chatMessage.getDisplayText();
            } else {
                this.text = chatMessage.getText();
            }
            if (chatMessage.getAttachmentContent() != null) {
                this.attachment = chatMessage.getAttachmentContent().getAttachment();
            }
            // Types not listed in the switch keep the text set above. If parsing throws, the
            // exception is logged and the fields assigned before the failure remain.
            if (chatMessage.getContentBytes() != null) {
                try {
                    // 按消息类型解析内容，覆盖上面的text
                    switch (chatMessage.getMsgType()) {
                        // All four invite types share one proto and store the same five keys in
                        // extra.
                        case 8:
                        case 10:
                        case 14:
                        case 17:
                            ImGameMessage.GameInviteMessage inviteMessage = ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes());
                            GameInviteData gameData = new GameInviteData(inviteMessage);
                            extra = new JsonObject();
                            extra.addProperty("gameId", gameData.gameId);
                            extra.addProperty("gameResult", gameData.result);
                            extra.addProperty("gameStatus", gameData.status);
                            extra.addProperty("createTime", gameData.createTime);
                            extra.addProperty("teamId", gameData.teamId);
                            break;
                        case 9:
                            ImGameMessage.GameFavouriteMessage favMessage = ImGameMessage.GameFavouriteMessage.parseFrom(chatMessage.getContentBytes());
                            GameFavouriteData favouriteData = new GameFavouriteData(favMessage);
                            // An empty tip falls back to the built-in default tip string.
                            if (favouriteData == null || TextUtils.isEmpty(favouriteData.getGreeting())) {
                                text = AppContext.getContext().getResources().getString(R.string.game_favorite_game_message_default_tip);
                            } else {
                                text = favouriteData.getGreeting();
                            }
                            break;
                        case 11:
                            TravelInviteData data = new TravelInviteData(ImGameFriendTravel.TravelInviteMessage.parseFrom(chatMessage.getContentBytes()));
                            // The city is appended with a full-width colon only when it is not
                            // empty. Otherwise an empty string is formatted in.
                            boolean hasCity = !TextUtils.isEmpty(data.getCity());
                            extra = new JsonObject();
                            extra.addProperty("travel_invite_time", data.getCreateTime());
                            // The wording depends on direction: one string when the current user
                            // sent the invite, another when it was received.
                            if (MyAccountManager.getInstance().isMe(sender)) {
                                text = String.format(AppContext.getContext().getResources().getString(R.string.game_conversation_start_travel_invite), hasCity ? "：" + data.getCity() : "");
                            } else {
                                text = String.format(AppContext.getContext().getResources().getString(R.string.game_conversation_receive_travel_invite), hasCity ? "：" + data.getCity() : "");
                            }
                            break;
                        case 12:
                            // Only a proto parse failure is caught here, and it falls back to the
                            // generic travel text. Any other exception, such as a content class
                            // that does not match the subtype, reaches the outer catch and leaves
                            // the earlier text.
                            try {
                                TravelMessage travelMessage = new TravelMessage(ImGameFriendTravel.TravelMessage.parseFrom(chatMessage.getContentBytes()));
                                switch (travelMessage.getMessageType()) {
                                    case 1:
                                        DescMessageContent d = (DescMessageContent) travelMessage.getContent();
                                        text = String.format(AppContext.getContext().getResources()
                                                .getString(R.string.game_conversation_travel), d.getText());
                                        break;

                                    case 2:
                                    case 6:
                                        OptionMessageContent opt = (OptionMessageContent) travelMessage.getContent();
                                        text = String.format(AppContext.getContext().getResources()
                                                .getString(R.string.game_conversation_travel), opt.getText());
                                        break;

                                    case 3:
                                    case 5:
                                    case 7:
                                        TravelDescMessage dd = (TravelDescMessage) travelMessage.getContent();
                                        text = String.format(AppContext.getContext().getResources()
                                                .getString(R.string.game_conversation_travel), dd.getText());
                                        break;

                                    case 4:
                                        TravelAlbumMessage album = (TravelAlbumMessage) travelMessage.getContent();
                                        text = String.format(AppContext.getContext().getResources()
                                                .getString(R.string.game_conversation_travel), album.getText());
                                        break;

                                    // Unknown subtypes also get the generic travel text rather
                                    // than the raw message text.
                                    default:
                                        Logger.e("Can not get travel subtype, use default");
                                        text = AppContext.getContext().getResources()
                                                .getString(R.string.game_conversation_travel_info);
                                        break;
                                }
                            } catch (InvalidProtocolBufferNanoException e) {
                                Logger.e("Can not parse travel subtype, use default");
                                text = AppContext.getContext().getResources()
                                        .getString(R.string.game_conversation_travel_info);
                            }
                            break;
                        case 15:
                            ImageTextData imageTextData = new ImageTextData(ImMessageContent.ImageTextMessage.parseFrom(chatMessage.getContentBytes()));
                            if (imageTextData != null) {
                                // The title is used when the text is empty.
                                text = TextUtils.isEmpty(imageTextData.getDescription()) ? imageTextData.getTitle() : imageTextData.getDescription();
                            }
                            break;
                        case 16:
                            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage roomInviteMessage = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage.parseFrom(chatMessage.getContentBytes());
                            ChatRoomInviteData chatRoomInviteData = new ChatRoomInviteData(roomInviteMessage);
                            extra = new JsonObject();
                            extra.addProperty("topic", chatRoomInviteData.topic);
                            break;
                        case 22:
                            ImGameGift.GiftMsgContent giftMsgContent = ImGameGift.GiftMsgContent.parseFrom(chatMessage.getContentBytes());
                            GiftData giftData = new GiftData(giftMsgContent);
                            if (giftData != null) {
                                // The gift details are parsed but not shown. Every gift gets the
                                // same fixed preview text.
                                text = AppContext.getContext().getString(R.string.game_conversation_gift);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        /**
         * This returns the same instance so it can be chained. A null parser, or one of another
         * type, changes nothing. extra is replaced only when a URL is present, otherwise it keeps
         * its previous value.
         */
        public MsgContent applyData(PbParser parser) {
            if (parser != null) {
                if (parser instanceof FeedFollowedStatus) {
                    FeedFollowedStatus followedStatus = (FeedFollowedStatus) parser;
                    this.text = followedStatus.description;
                    if (!TextUtils.isEmpty(followedStatus.imageUrl)) {
                        this.extra = new JsonObject();
                        this.extra.addProperty(FeedFollowedStatus.KEY_IMG_URL, followedStatus.imageUrl);
                    }
                } else if (parser instanceof NotificationStatus) {
                    NotificationStatus notificationStatus = (NotificationStatus) parser;
                    this.text = notificationStatus.description;
                    // Any unread notification sets readStatus to 1, and none sets it to 0.
                    this.readStatus = notificationStatus.hasUnread ? 1 : 0;
                    if (!TextUtils.isEmpty(notificationStatus.headUrl)) {
                        this.extra = new JsonObject();
                        this.extra.addProperty(NotificationStatus.HEAD_URL_KEY, notificationStatus.headUrl);
                    }
                    NotificationItem item = notificationStatus.item;
                    // sender and seq keep their earlier values when the status has no item.
                    if (item != null) {
                        this.sender = item.fromUid;
                        this.seq = item.seqId;
                    }
                }
            }
            return this;
        }

        /**
         * Any sender that is not the current account counts as incoming, including an unset sender
         * of 0.
         */
        public boolean isIncoming() {
            return !MyAccountManager.getInstance().isMe(sender);
        }


        /**
         * The identity of a message is sender plus clientSeq. msgId and seq are ignored, so a
         * message can match before the server assigns its ids.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MsgContent that = (MsgContent) o;

            if (sender != that.sender) {
                return false;
            }
            return clientSeq == that.clientSeq;

        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + (int) (sender ^ (sender >>> 32));
            return 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
        }

        @Override
        public String toString() {
            return "MsgContent{" +
                    "msgId=" + msgId +
                    ", sender=" + sender +
                    ", seq=" + seq +
                    ", clientSeq=" + clientSeq +
                    ", msgType=" + msgType +
                    ", readStatus=" + readStatus +
                    ", outboundStatus=" + outboundStatus +
                    ", text='" + text + '\'' +
                    ", attachment=" + attachment +
                    ", originMsgType=" + originMsgType +
                    ", jsonObject=" + extra +
                    '}';
        }
    }
}
