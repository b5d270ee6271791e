/*
 * Holds one conversation row and moves it between a Cursor, ContentValues and Java fields, and the
 * nested MsgContent builds the summary of its latest message. Scalar fields start at the marker
 * -2147389650, and toContentValues writes only fields that no longer hold it, so a partly filled
 * object updates only the columns that were set. The latest message is kept as Gson JSON in one
 * text column, while pendingMsg lives only on the object. MsgContent is filled from a
 * ChatMessageData by decoding the protobuf content bytes of some message types into text or an
 * extra JSON object, or from a feed or notification status through applyData.
 */
package app.core;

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
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.chat.data.ChatRoomInviteData;
import com.kwai.sogame.subbus.chat.data.DescData;
import com.kwai.sogame.subbus.chat.data.GameFavouriteData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.GiftData;
import com.kwai.sogame.subbus.chat.data.ImageTextData;
import com.kwai.sogame.subbus.chat.data.PhotoDescData;
import com.kwai.sogame.subbus.chat.data.TravelInputData;
import com.kwai.sogame.subbus.chat.data.TravelInviteData;
import com.kwai.sogame.subbus.chat.data.TravelMessage;
import com.kwai.sogame.subbus.chat.data.TravelOptionData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

/**
 * 会话记录，对应 conversation_data 表
 */
public class ConversationData implements DbRecord {
    /**
     * Only used to derive the two fields below, fixed at class load: -100 - 1 gives lowerSentinel
     * -101 and -100 - 2 gives lowestSentinel -102.
     */
    private static int maxValueSentinel = -100;

    public static int maxValue = Integer.MAX_VALUE;

    public static int lowerSentinel = maxValueSentinel - 1;

    public static int lowestSentinel = maxValueSentinel - 2;


    /**
     * -2147389650 marks a field as unset: toContentValues skips target, targetType, unreadCount,
     * updatedTime, expireAt, effectiveFrom and priority while they hold it.
     */
    protected long target = -2147389650L;

    protected int targetType = -2147389650;

    protected int unreadCount = -2147389650;

    protected long updatedTime = -2147389650L;

    /**
     * latestMsg is stored as JSON in the latestMsg column; pendingMsg is neither written by
     * toContentValues nor read by either constructor.
     */
    protected MsgContent latestMsg = null;
    protected MsgContent pendingMsg = null;

    protected long expireAt = -2147389650L;

    protected long effectiveFrom = -2147389650L;

    /**
     * getPriority reports 0 while this still holds the marker, but toContentValues leaves the
     * column out, so a row inserted from such an object takes the column default.
     */
    protected long priority = -2147389650L;

    public ConversationData() {
    }

    /**
     * Only keys present in values are copied; every other field keeps its unset marker, and a null
     * map leaves all of them unset.
     */
    public ConversationData(ContentValues values) {
        applyValues(values);
    }

    /**
     * Each column position is whatever ConversationBiz.countRecords returns for the column name.
     * An empty or null latestMsg string leaves latestMsg null instead of parsing it, and
     * pendingMsg is not read.
     */
    public ConversationData(Cursor cursor) {
        target = cursor.getLong(ConversationBiz.countRecords(ConversationDb.TARGET_COLUMN));
        targetType = cursor.getInt(ConversationBiz.countRecords(ConversationDb.TARGET_TYPE_COLUMN));
        unreadCount = cursor.getInt(ConversationBiz.countRecords(ConversationDb.UNREAD_COUNT_COLUMN));
        updatedTime = cursor.getLong(ConversationBiz.countRecords(ConversationDb.UPDATED_TIME_COLUMN));
        String latestMsgStr = cursor.getString(ConversationBiz.countRecords(ConversationDb.LATEST_MSG_COLUMN));
        if (!TextUtils.isEmpty(latestMsgStr)) {
            latestMsg = GsonHelper.fromJson(latestMsgStr, MsgContent.class);
        }
        expireAt = cursor.getLong(ConversationBiz.countRecords(ConversationDb.EXPIRE_AT_COLUMN));
        effectiveFrom = cursor.getLong(ConversationBiz.countRecords(ConversationDb.EFFECTIVE_FROM_COLUMN));
        priority = cursor.getLong(ConversationBiz.countRecords(ConversationDb.PRIORITY_COLUMN));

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
     * The unset marker, or any other negative value, reads as 0, so callers never see -2147389650
     * here.
     */
    public int getUnreadCount() {
        return unreadCount >= 0 ? unreadCount : 0;
    }

    /**
     * Negative input is dropped without a change: setUnreadCount(-1) on a count of 3 leaves 3, so
     * this setter can never put the unset marker back.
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

    public void setPendingMsg(MsgContent pendingMsg) {
        this.pendingMsg = pendingMsg;
    }

    public MsgContent getPendingMsg() {
        return pendingMsg;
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
     * Only the exact unset marker maps to 0; any other value, negatives included, is returned as
     * is.
     */
    public long getPriority() {
        return priority == -2147389650L ? 0 : priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * Both 0 and the unset marker fail this test, since only positive targets pass.
     */
    public boolean isTargetValid() {
        return target > 0;
    }

    /**
     * Builds a partial row: a field goes in only when it differs from its marker, or for latestMsg
     * when it is non-null. An object with only target 42 and unreadCount 3 set produces two
     * entries, so an update touches only those columns.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (target != -2147389650L) {
            cv.put(ConversationDb.TARGET_COLUMN, target);
        }
        if (targetType != -2147389650) {
            cv.put(ConversationDb.TARGET_TYPE_COLUMN, targetType);
        }
        if (unreadCount != -2147389650) {
            cv.put(ConversationDb.UNREAD_COUNT_COLUMN, unreadCount);
        }
        if (updatedTime != -2147389650L) {
            cv.put(ConversationDb.UPDATED_TIME_COLUMN, updatedTime);
        }
        if (latestMsg != null) {
            // A null JSON result is stored as an empty string, which the Cursor constructor later
            // reads back as no latest message.
            cv.put(ConversationDb.LATEST_MSG_COLUMN, StringUtils.nullToEmpty(GsonHelper.toJson(latestMsg)));
        }
        if (expireAt != -2147389650L) {
            cv.put(ConversationDb.EXPIRE_AT_COLUMN, expireAt);
        }
        if (effectiveFrom != -2147389650L) {
            cv.put(ConversationDb.EFFECTIVE_FROM_COLUMN, effectiveFrom);
        }
        if (priority != -2147389650L) {
            cv.put(ConversationDb.PRIORITY_COLUMN, priority);
        }
        return cv;
    }

    /**
     * Copies only keys that are present, so fields missing from values keep their current state,
     * and a null map changes nothing.
     */
    @Override
    public void applyValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey(ConversationDb.TARGET_COLUMN)) {
                target = values.getAsLong(ConversationDb.TARGET_COLUMN);
            }
            if (values.containsKey(ConversationDb.TARGET_TYPE_COLUMN)) {
                targetType = values.getAsInteger(ConversationDb.TARGET_TYPE_COLUMN);
            }
            if (values.containsKey(ConversationDb.UNREAD_COUNT_COLUMN)) {
                unreadCount = values.getAsInteger(ConversationDb.UNREAD_COUNT_COLUMN);
            }
            if (values.containsKey(ConversationDb.UPDATED_TIME_COLUMN)) {
                updatedTime = values.getAsLong(ConversationDb.UPDATED_TIME_COLUMN);
            }
            if (values.containsKey(ConversationDb.LATEST_MSG_COLUMN)) {
                latestMsg = GsonHelper.fromJson(values.getAsString(ConversationDb.LATEST_MSG_COLUMN),
                        MsgContent.class);
            }
            if (values.containsKey(ConversationDb.EXPIRE_AT_COLUMN)) {
                expireAt = values.getAsLong(ConversationDb.EXPIRE_AT_COLUMN);
            }
            if (values.containsKey(ConversationDb.EFFECTIVE_FROM_COLUMN)) {
                effectiveFrom = values.getAsLong(ConversationDb.EFFECTIVE_FROM_COLUMN);
            }
            if (values.containsKey(ConversationDb.PRIORITY_COLUMN)) {
                priority = values.getAsLong(ConversationDb.PRIORITY_COLUMN);
            }
        }
    }

    /**
     * Identity is the pair of target and targetType. Unread count, times, priority and messages
     * are ignored, so two snapshots of one conversation compare equal. The getClass check keeps a
     * subclass instance from ever equalling a plain ConversationData.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConversationData that = (ConversationData) o;

        if (target != that.target) return false;
        return targetType == that.targetType;

    }

    /**
     * Starts from 527, which is 17 × 31, and folds the long target into an int by XORing its upper
     * and lower 32 bits. Only target and targetType are read, so objects that are equal get the
     * same hash.
     */
    @Override
    public int hashCode() {
        int result = 527 + (int) (target ^ target >>> 32);
        result = 31 * result + (targetType ^ targetType >>> 32);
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
         * Because the class has a no-argument constructor, Gson keeps these defaults when the JSON
         * lacks msgType, readStatus or outboundStatus.
         */
        @SerializedName("msgType")
        public int msgType = 1;

        @SerializedName("readStatus")
        public int readStatus = 0;

        @SerializedName("outboundStatus")
        public int outboundStatus = 0;

        @SerializedName("text")
        public String text;

        /**
         * Holds only the first attachment of the message, not the whole list.
         */
        @SerializedName("attachment")
        public Attachment attachment;

        @SerializedName("originMsgType")
        public int originMsgType;

        /**
         * Key-value data whose keys depend on the message type or status source, such as gameId or
         * topic below; it is null when nothing was added.
         */
        @SerializedName("extra")
        public JsonObject extra;

        public MsgContent() {
        }

        /**
         * Copies the identity and status fields first, so sender is already set when the travel
         * invite case checks whether the current user sent it. The text starts as the unknown-type
         * tips or the message text, and can then be replaced by content decoded from the protobuf
         * bytes.
         */
        public MsgContent(ChatMessageData obj) {
            this.msgId = obj.getMessageId();
            this.sender = obj.getSenderId();
            this.seq = obj.getSeq();
            this.clientSeq = obj.getClientSeq();
            this.msgType = obj.getMsgType();
            this.readStatus = obj.getReadStatus();
            this.outboundStatus = obj.getOutboundStatus();
            this.originMsgType = obj.getOriginMsgType();
            if (ChatMessageTypeEnum.isUnknown(obj.getMsgType())) {
                this.text = obj.getUnknownTips();
            } else {
                this.text = obj.getText();
            }
            // A null attachment list leaves attachment null.
            if (obj.getAttachments() != null) {
                this.attachment = obj.getAttachments().getFirst();
            }

            // Without content bytes, text and extra stay as set above. Any exception thrown in the
            // switch is logged by the catch at the end, and fields assigned before the failure
            // keep their values.
            if (obj.getContentBytes() != null) {
                try {
                    switch (obj.getMsgType()) {
                        // The decoded gift is not shown; every gift message gets the same fixed
                        // resource string as its text.
                        case 22:
                            GiftData giftData = new GiftData(ImGameGift.GiftMsgContent.parseFrom(obj.getContentBytes()));
                            if (giftData != null) {
                                text = AppContext.getContext().getString(R.string.game_conversation_gift);
                            }
                            break;
                        // These four types share the game invite layout. They keep the copied text
                        // and put gameId, gameResult, gameStatus, createTime and teamId into a new
                        // extra.
                        case 8:
                        case 10:
                        case 14:
                        case 17:
                            GameInviteData gameInviteData = new GameInviteData(
                                    ImGameMessage.GameInviteMessage.parseFrom(obj.getContentBytes()));
                            extra = new JsonObject();
                            extra.addProperty("gameId", gameInviteData.gameId);
                            extra.addProperty("gameResult", gameInviteData.result);
                            extra.addProperty("gameStatus", gameInviteData.status);
                            extra.addProperty("createTime", gameInviteData.createTime);
                            extra.addProperty("teamId", gameInviteData.teamId);
                            break;
                        case 9:
                            GameFavouriteData gameFavouriteData = new GameFavouriteData(
                                    ImGameMessage.GameFavouriteMessage.parseFrom(obj.getContentBytes()));
                            // A non-empty greeting replaces the text; otherwise a default resource
                            // string is used, so once parsing succeeds both branches set text.
                            if (gameFavouriteData != null && !TextUtils.isEmpty(gameFavouriteData.getGreeting())) {
                                text = gameFavouriteData.getGreeting();
                            } else {
                                text = AppContext.getContext().getResources().getString(R.string.game_favorite_game_message_default_tip);
                            }
                            break;
                        case 15:
                            ImageTextData imageTextData = new ImageTextData(
                                    ImMessageContent.ImageTextMessage.parseFrom(obj.getContentBytes()));
                            // The description is preferred, and an empty description falls back to
                            // the title even when the title is empty too.
                            if (imageTextData != null) {
                                if (!TextUtils.isEmpty(imageTextData.getDescription())) {
                                    text = imageTextData.getDescription();
                                } else {
                                    text = imageTextData.getTitle();
                                }
                            }
                            break;
                        case 16:
                            // Only the topic is kept, in a new extra, and the copied text is left
                            // alone.
                            ChatRoomInviteData chatRoomInviteData = new ChatRoomInviteData(
                                    ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage.parseFrom(obj.getContentBytes()));
                            extra = new JsonObject();
                            extra.addProperty("topic", chatRoomInviteData.topic);
                            break;
                        // This case has its own catch for protobuf parse errors, so a bad travel
                        // payload still gets the generic travel text instead of keeping the copied
                        // text; other exceptions still reach the outer catch.
                        case 12:
                            try {
                                TravelMessage travelMessage = new TravelMessage(
                                        ImGameFriendTravel.TravelMessage.parseFrom(obj.getContentBytes()));
                                // Each subtype's content is cast to its class, and its text is
                                // formatted into the same travel resource string. Subtypes 2 and 6
                                // share the option layout, and 3, 5 and 7 share the input layout.
                                // An unmatched subtype is logged and gets the generic travel text.
                                switch (travelMessage.getMessageType()) {
                                    case 1:
                                        DescData textData = (DescData) travelMessage.getContent();
                                        text = String.format(
                                                AppContext.getContext().getResources().getString(R.string.game_conversation_travel),
                                                textData.getText());
                                        break;
                                    case 2:
                                    case 6:
                                        TravelOptionData optionData = (TravelOptionData) travelMessage.getContent();
                                        text = String.format(
                                                AppContext.getContext().getResources().getString(R.string.game_conversation_travel),
                                                optionData.getText());
                                        break;
                                    case 3:
                                    case 5:
                                    case 7:
                                        TravelInputData inputData = (TravelInputData) travelMessage.getContent();
                                        text = String.format(
                                                AppContext.getContext().getResources().getString(R.string.game_conversation_travel),
                                                inputData.getText());
                                        break;
                                    case 4:
                                        PhotoDescData photoData = (PhotoDescData) travelMessage.getContent();
                                        text = String.format(
                                                AppContext.getContext().getResources().getString(R.string.game_conversation_travel),
                                                photoData.getText());
                                        break;
                                    default:
                                        Logger.e("Can not get travel subtype, use default");
                                        text = AppContext.getContext().getResources().getString(R.string.game_conversation_travel_info);
                                }
                            } catch (InvalidProtocolBufferNanoException e) {
                                Logger.e("Can not parse travel subtype, use default");
                                text = AppContext.getContext().getResources().getString(R.string.game_conversation_travel_info);
                            }
                            break;
                        // The text depends on who sent the invite: the current user gets the
                        // start-invite string and anyone else gets the receive-invite string. A
                        // non-empty city is passed after a full-width colon, so city "X" gives the
                        // argument "：X", while an empty city gives an empty argument.
                        case 11:
                            TravelInviteData travelInviteData = new TravelInviteData(
                                    ImGameFriendTravel.TravelInviteMessage.parseFrom(obj.getContentBytes()));
                            boolean hasCity = !TextUtils.isEmpty(travelInviteData.getCity());
                            extra = new JsonObject();
                            extra.addProperty("travel_invite_time", travelInviteData.getCreateTime());
                            if (AccountManager2.getInstance().isUserId(sender)) {
                                text = String.format(
                                        AppContext.getContext().getResources().getString(R.string.game_conversation_start_travel_invite),
                                        hasCity ? "：" + travelInviteData.getCity() : "");
                            } else {
                                text = String.format(
                                        AppContext.getContext().getResources().getString(R.string.game_conversation_receive_travel_invite),
                                        hasCity ? "：" + travelInviteData.getCity() : "");
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Catches failures from every case, including a bad parse, and leaves text,
                    // extra and attachment as they were when the failure happened.
                    Logger.exception(e);
                }
            }
        }

        /**
         * Overlays a status object on this summary and returns this for chaining. A
         * FeedFollowedStatus sets the text and, when its image URL is non-empty, replaces extra. A
         * NotificationStatus also sets readStatus and, when it has an item, sender and seq. Other
         * PbParser types and null change nothing. extra is replaced with a new object, not merged,
         * and an empty URL leaves any earlier extra in place.
         */
        public MsgContent applyData(PbParser data) {
            if (data != null) {
                if (data instanceof FeedFollowedStatus) {
                    FeedFollowedStatus followedStatus = (FeedFollowedStatus) data;
                    this.text = followedStatus.description;
                    if (!TextUtils.isEmpty(followedStatus.imageUrl)) {
                        this.extra = new JsonObject();
                        this.extra.addProperty(FeedFollowedStatus.KEY_IMG_URL, followedStatus.imageUrl);
                    }
                } else if (data instanceof NotificationStatus) {
                    NotificationStatus notificationStatus = (NotificationStatus) data;
                    this.text = notificationStatus.description;
                    this.readStatus = notificationStatus.hasUnread ? 1 : 0;
                    if (!TextUtils.isEmpty(notificationStatus.headUrl)) {
                        this.extra = new JsonObject();
                        this.extra.addProperty(NotificationStatus.HEAD_URL_KEY, notificationStatus.headUrl);
                    }
                    // Without an item, sender and seq keep their previous values.
                    NotificationItem item = notificationStatus.item;
                    if (item != null) {
                        this.sender = item.fromUid;
                        this.seq = item.seqId;
                    }
                }
            }
            return this;
        }

        public boolean isFromOthers() {
            return !AccountManager2.getInstance().isUserId(sender);
        }

        /**
         * Only sender and clientSeq are compared, so summaries with different text, status or
         * msgId are equal when those two match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MsgContent that = (MsgContent) o;

            if (sender != that.sender) return false;
            return clientSeq == that.clientSeq;

        }

        /**
         * Folds each long into an int by XORing its upper and lower halves, then combines them as
         * 31 × (527 + sender part) + clientSeq part, using the same fields as equals.
         */
        @Override
        public int hashCode() {
            int result = 527 + (int) (sender ^ sender >>> 32);
            result = 31 * result + (int) (clientSeq ^ clientSeq >>> 32);
            return result;
        }

        /**
         * 0 is the default of an unset long, so it is read as having no client sequence.
         */
        public boolean hasClientSeq() {
            return clientSeq != 0;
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
