/*
 * Stores one conversation row for the local database and moves it between a Cursor, ContentValues
 * and in-memory fields. Each numeric field starts at the sentinel -2147389650. toContentValues
 * treats that value as unset and omits it, so a partly filled object writes only the columns it
 * holds. updateByContentValues overwrites only the keys it receives. The latest message is a
 * nested MsgContent, kept as a Gson JSON string in the latestMsg column; MsgContent builds its
 * preview text and extra JSON from a chat message's protobuf content or from a feed or
 * notification status.
 */
package com.kwai.sogame.subbus.chat.db.dataobj;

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
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.chat.biz.ConversationBiz;
import com.kwai.sogame.subbus.chat.data.ChatRoomInviteData;
import com.kwai.sogame.subbus.chat.data.FavoriteGameData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.GiftMessageData;
import com.kwai.sogame.subbus.chat.data.ImageTextData;
import com.kwai.sogame.subbus.chat.data.TravelAlbumPhotoData;
import com.kwai.sogame.subbus.chat.data.TravelInputMsgData;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.data.TravelOptionMsgData;
import com.kwai.sogame.subbus.chat.data.TravelTextData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class ConversationDataObj implements ContentValuesable {

    /**
     * Priority constants at the top of the int range: LEVEL_1 is Integer.MAX_VALUE (2147483647)
     * and LEVEL_2 is one below it (2147483646).
     */
    public static int PRIORITY_LEVEL_1 = Integer.MAX_VALUE;
    public static int PRIORITY_LEVEL_2 = PRIORITY_LEVEL_1 - 1;

    /**
     * Reserved negative targets derived from -100: new thing is -101, notification is -102 and
     * chat room user is -103. Because they are negative, isNormal() returns false for them.
     */
    private static int TARGET_SPECIAL_DEFAULT = -100;
    public static int TARGET_NEW_THING            = TARGET_SPECIAL_DEFAULT - 1;
    public static int TARGET_NOTIFICATION         = TARGET_SPECIAL_DEFAULT - 2;
    public static int TARGET_CHAT_ROOM_USER       = TARGET_SPECIAL_DEFAULT - 3;

    /**
     * -2147389650 is the unset sentinel for every numeric field: toContentValues skips a field
     * that still holds it, and getPriority reports it as 0.
     */
    protected long   target      = -2147389650L;
    protected int    targetType  = -2147389650;
    protected int    unreadCount = -2147389650;
    protected long updatedTime   = -2147389650L;
    /**
     * latestMsg is persisted as JSON, while latestGameMsg is held only in memory, since neither
     * the cursor constructor nor toContentValues touches it.
     */
    protected MsgContent latestMsg = null;
    protected MsgContent latestGameMsg = null;
    protected long expireAt = -2147389650L; // 过期时间
    protected long effectiveFrom = -2147389650L; // 生效时间
    protected long priority = -2147389650L; // 优先级

    public ConversationDataObj() {

    }

    /**
     * Fills only the fields whose keys are present; the others keep the sentinel.
     */
    public ConversationDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }

    /**
     * Column indexes come from ConversationBiz.getColumnIndex rather than from the cursor, so the
     * cursor's column order has to match what that method returns.
     */
    public ConversationDataObj(Cursor cursor) {
        target = cursor.getLong(ConversationBiz.getColumnIndex("target"));
        targetType = cursor.getInt(ConversationBiz.getColumnIndex("targetType"));
        unreadCount = cursor.getInt(ConversationBiz.getColumnIndex("unreadCount"));
        updatedTime = cursor.getLong(ConversationBiz.getColumnIndex("updatedTime"));
        String latestMsgStr = cursor.getString(ConversationBiz.getColumnIndex("latestMsg"));
        // An empty or null latestMsg column leaves latestMsg null, and so does JSON that Gson
        // fails to parse. The parse error is only logged, so the rest of the row still loads.
        if (!TextUtils.isEmpty(latestMsgStr)) {
            try {
                latestMsg = MyGson.fromJson(latestMsgStr, MsgContent.class);
            } catch (Exception e) {
                MyLog.e("ConversationDataObj", "parse latestMsg Gson error");
            }
        }
        expireAt = cursor.getLong(ConversationBiz.getColumnIndex("expireAt"));
        effectiveFrom = cursor.getLong(ConversationBiz.getColumnIndex("effectiveFrom"));
        priority = cursor.getLong(ConversationBiz.getColumnIndex("priority"));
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
     * Negative stored values, the sentinel included, read as 0.
     */
    public int getUnreadCount() {
        return unreadCount >= 0 ? unreadCount : 0;
    }

    /**
     * Negative counts are ignored and the previous value is kept, so this setter cannot push the
     * count below zero.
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

    public void setLatestGameMsg(MsgContent latestGameMsg) {
        this.latestGameMsg = latestGameMsg;
    }

    public MsgContent getLatestGameMsg() {
        return latestGameMsg;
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
     * An unset priority reads as 0 instead of the large negative sentinel.
     */
    public long getPriority() {
        return priority == -2147389650L ? 0 : priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Only positive targets count as normal; the reserved TARGET_* values (-101 to -103) and an
     * unset target return false.
     */
    public boolean isNormal() {
        return target > 0;
    }

    /**
     * Builds a partial row: each column is put only when its field differs from the sentinel (for
     * latestMsg, when it is non-null). An update with this result therefore leaves the other
     * columns as they are.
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
            // latestMsg is stored as its Gson JSON string, which the cursor constructor parses
            // back with MyGson.fromJson.
            contentValues.put("latestMsg", StringUtils.getStringNotNull(MyGson.toJson(latestMsg)));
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
    public void updateByContentValues(ContentValues contentValues) {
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
                latestMsg = MyGson.fromJson(contentValues.getAsString("latestMsg"), MsgContent.class);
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
     * 只要target 和 targetType相等就判认为相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConversationDataObj that = (ConversationDataObj) o;

        if (target != that.target) {
            return false;
        }
        return targetType == that.targetType;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit target into an int by XOR of its high and low halves; for example,
        // target 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (target ^ (target >>> 32));
        result = 31 * result + (targetType ^ (targetType >>> 32));
        return result;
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
     * 会话中存在的消息结构
     */
    public static class MsgContent {

        @SerializedName("msgId")
        public long msgId;
        @SerializedName("sender")
        public long sender; // 发送者uid
        @SerializedName("seq")
        public long seq; // 消息序列号
        @SerializedName("clientSeq")
        public long clientSeq;
        /**
         * Gson keeps the defaults msgType 1, readStatus 0 and outboundStatus 0 when a stored JSON
         * lacks the key, because the class has a no-arg constructor.
         */
        @SerializedName("msgType")
        public int msgType = 1;
        @SerializedName("readStatus")
        public int readStatus = 0; // 阅读状态 未读或者已读
        @SerializedName("outboundStatus")
        public int outboundStatus = 0; // 出站是否成功
        @SerializedName("text")
        public String text;
        @SerializedName("attachment")
        public Attachment attachment;
        @SerializedName("originMsgType")
        public int originMsgType ;
        /**
         * Extra data whose keys depend on the message type (game invite, travel invite, chat room
         * invite) or on the status passed to toMsgContent.
         */
        @SerializedName("extra")
        public JsonObject jsonObject;

        public MsgContent() {

        }

        /**
         * Copies the header fields first, so sender is already set when the travel-invite case
         * checks whether the current account sent it. Text comes from the unknown-type tips for
         * unrecognized types and from the message text otherwise; the type-specific preview below
         * may then replace it.
         */
        public MsgContent(ChatMessageDataObj chatMessageDataObj) {
            msgId = chatMessageDataObj.getId();
            sender = chatMessageDataObj.getSender();
            seq = chatMessageDataObj.getSeq();
            clientSeq = chatMessageDataObj.getClientSeq();
            msgType = chatMessageDataObj.getMsgType();
            readStatus = chatMessageDataObj.getReadStatus();
            outboundStatus = chatMessageDataObj.getOutboundStatus();
            originMsgType = chatMessageDataObj.getOriginMsgType();
            if (ChatMessageTypeEnum.isUnknownMsg(chatMessageDataObj.getMsgType())) {
                text = chatMessageDataObj.getUnknownTips();
            } else {
                text = chatMessageDataObj.getText();
            }
            // Only the first attachment is kept for the preview.
            if (chatMessageDataObj.getAttachmentList() != null) {
                attachment = chatMessageDataObj.getAttachmentList().getFirstAttachment();
            }
            // Without protobuf content, the text and attachment set above are final and jsonObject
            // stays null.
            if (chatMessageDataObj.getContent() != null) {
                try {
                    // Message types not listed keep the text set above. Any exception thrown while
                    // parsing is caught by the outer handler and logged, and the fields set before
                    // the throw keep their values.
                    switch (chatMessageDataObj.getMsgType()) {
                        // Game invite family: the extra JSON carries gameId, gameResult,
                        // gameStatus, createTime and teamId, and the text is left as set above.
                        case 8:
                        case 10:
                        case 14:
                        case 17:
                            ImGameMessage.GameInviteMessage gameInviteMessage = ImGameMessage.GameInviteMessage.parseFrom(chatMessageDataObj.getContent());
                            GameInviteData resultData = new GameInviteData(gameInviteMessage);
                            jsonObject = new JsonObject();
                            jsonObject.addProperty("gameId", resultData.gameId);
                            jsonObject.addProperty("gameResult", resultData.result);
                            jsonObject.addProperty("gameStatus", resultData.status);
                            jsonObject.addProperty("createTime", resultData.createTime);
                            jsonObject.addProperty("teamId", resultData.teamId);
                            break;
                        // Gift: the preview text becomes a fixed string resource, whatever the
                        // gift details.
                        case 22:
                            ImGameGift.GiftMsgContent giftContent = ImGameGift.GiftMsgContent.parseFrom(chatMessageDataObj.getContent());
                            GiftMessageData giftData = new GiftMessageData(giftContent);
                            if (giftData != null) {
                                text = GlobalData.app().getString(R.string.game_conversation_gift);
                            }
                            break;
                        // Image-text: the preview is the description, falling back to the title
                        // when the description is empty.
                        case 15:
                            ImMessageContent.ImageTextMessage imageTextMessage = ImMessageContent.ImageTextMessage.parseFrom(chatMessageDataObj.getContent());
                            ImageTextData imgTextData = new ImageTextData(imageTextMessage);
                            if (imgTextData != null) {
                                text = imgTextData.getDescription();
                                if (TextUtils.isEmpty(text)) {
                                    text = imgTextData.getTitle();
                                }
                            }
                            break;
                        // Favorite game: uses the greeting, or a default tip string when the
                        // greeting is empty.
                        case 9:
                            ImGameMessage.GameFavouriteMessage gameFavouriteMessage = ImGameMessage.GameFavouriteMessage.parseFrom(chatMessageDataObj.getContent());
                            FavoriteGameData favoriteGameData = new FavoriteGameData(gameFavouriteMessage);
                            if (favoriteGameData == null || TextUtils.isEmpty(favoriteGameData.getGreeting())) {
                                text = GlobalData.app().getResources().getString(R.string.game_favorite_game_message_default_tip);
                            } else {
                                text = favoriteGameData.getGreeting();
                            }
                            break;
                        // Travel invite: the sender decides between the start and receive wording.
                        // The city, when present, is passed as "：" plus the city name and
                        // otherwise as an empty string, so the format call gets exactly one
                        // argument either way. The invite creation time goes into the extra JSON.
                        case 11:
                            ImGameFriendTravel.TravelInviteMessage travelInviteMessage = ImGameFriendTravel.TravelInviteMessage.parseFrom(chatMessageDataObj.getContent());
                            TravelInviteData travelInviteData = new TravelInviteData(travelInviteMessage);
                            boolean hasCity = !TextUtils.isEmpty(travelInviteData.getCity());
                            jsonObject = new JsonObject();
                            jsonObject.addProperty("travel_invite_time", travelInviteData.getCreateTime());
                            if (MyAccountManager.getInstance().isMe(sender)) {
                                text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_start_travel_invite),  hasCity ? ("：" + travelInviteData.getCity()) : "");
                            } else {
                                text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_receive_travel_invite), hasCity ? ("：" + travelInviteData.getCity()) : "");
                            }
                            break;
                        // Chat room invite: only the topic is kept in the extra JSON.
                        case 16:
                            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage multiPlayerChatRoomInviteMessage = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage.parseFrom(chatMessageDataObj.getContent());
                            ChatRoomInviteData chatRoomInviteData = new ChatRoomInviteData(multiPlayerChatRoomInviteMessage);
                            jsonObject = new JsonObject();
                            jsonObject.addProperty("topic", chatRoomInviteData.topic);
                            break;
                        // Travel message: the subtype picks the content class to cast to, and each
                        // text is wrapped by the same game_conversation_travel format. A protobuf
                        // parse failure is caught here, so the preview falls back to
                        // game_conversation_travel_info instead of keeping the plain text.
                        case 12:
                            try {
                                ImGameFriendTravel.TravelMessage travelMessage = ImGameFriendTravel.TravelMessage.parseFrom(chatMessageDataObj.getContent());
                                TravelMessage tm = new TravelMessage(travelMessage);
                                switch (tm.getMessageType()) {
                                    case 1:
                                        TravelTextData travelTextData = (TravelTextData) tm.getContent();
                                        text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_travel), travelTextData.getText());
                                        break;
                                    case 2:
                                    case 6:
                                        TravelOptionMsgData travelOptionMsgData = (TravelOptionMsgData) tm.getContent();
                                        text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_travel), travelOptionMsgData.getText());
                                        break;
                                    case 3:
                                    case 5:
                                    case 7:
                                        TravelInputMsgData travelInputMsgData = (TravelInputMsgData) tm.getContent();
                                        text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_travel), travelInputMsgData.getText());
                                        break;
                                    case 4:
                                        TravelAlbumPhotoData travelAlbumPhotoData = (TravelAlbumPhotoData) tm.getContent();
                                        text = String.format(GlobalData.app().getResources().getString(R.string.game_conversation_travel), travelAlbumPhotoData.getText());
                                        break;
                                    // Unrecognized subtype: the preview uses the generic travel
                                    // info text.
                                    default:
                                        MyLog.e("Can not get travel subtype, use default");
                                        text = GlobalData.app().getResources().getString(R.string.game_conversation_travel_info);
                                        break;
                                }
                            } catch (InvalidProtocolBufferNanoException e) {
                                MyLog.e("Can not parse travel subtype, use default");
                                text = GlobalData.app().getResources().getString(R.string.game_conversation_travel_info);
                            }
                            break;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                }
            }
        }

        /**
         * 将IPbParse接口的数据转换成MsgContent
         */
        public MsgContent toMsgContent(IPBParse pbParse) {
            if (pbParse != null) {
                if (pbParse instanceof FeedFollowedStatus) {
                    FeedFollowedStatus followedStatus = (FeedFollowedStatus) pbParse;
                    text = followedStatus.description;
                    if (!TextUtils.isEmpty(followedStatus.imageUrl)) {
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(FeedFollowedStatus.KEY_IMG_URL, followedStatus.imageUrl);
                    }
                } else if (pbParse instanceof NotificationStatus) {
                    NotificationStatus notificationStatus = (NotificationStatus) pbParse;
                    text = notificationStatus.description;
                    // hasUnread maps to readStatus 1; otherwise readStatus is 0.
                    readStatus = notificationStatus.hasUnread ? 1 : 0;
                    if (!TextUtils.isEmpty(notificationStatus.headUrl)) {
                        jsonObject = new JsonObject();
                        jsonObject.addProperty(NotificationStatus.HEAD_URL_KEY, notificationStatus.headUrl);
                    }
                    // Sender and seq are taken from the notification item only when one is
                    // attached.
                    NotificationItem notificationItem = notificationStatus.item;
                    if (notificationItem != null) {
                        sender = notificationItem.fromUid;
                        seq = notificationItem.seqId;
                    }
                }
            }
            return this;
        }

        /**
         * 判空 如果clientSeq==0，是没有加载过数据的默认值
         */
        public boolean isValid() {
            return clientSeq != 0;
        }

        /**
         * Inbound means sent by any account other than the one MyAccountManager.isMe reports as
         * the current user.
         */
        public boolean isInbound() {
            return !MyAccountManager.getInstance().isMe(sender);
        }

        /**
         * Two messages match when sender and clientSeq match; msgId, seq and text are ignored.
         * hashCode uses the same two fields, so the pair stays consistent in hash collections.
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
            result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
            return result;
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
                    ", jsonObject=" + jsonObject +
                    '}';
        }
    }
}
