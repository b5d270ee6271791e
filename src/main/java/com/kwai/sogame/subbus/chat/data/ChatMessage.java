/*
 * Extends the cached chat message row with a decoded content object and per-message UI state.
 * Content bytes are decoded by content type in parseContent, which runs from the copy constructor
 * and from setContent(byte[]). The countUnread flag starts from the stored impact-unread column,
 * may be cleared during decoding, and is written back into that column by toValues. Selection,
 * hidden, display-state and list-position flags live only in memory. As a PbParser it turns a
 * pulled protobuf Message or PullOldResponse into ChatMessages through ChatMessageUtils.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.nano.ImMessageContent;
import com.kuaishou.im.nano.ImMessageNotice;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData;

import com.kuaishou.im.nano.ImMessage;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class ChatMessage extends com.kwai.sogame.subbus.chat.cache.model.ChatMessage implements PbParser<ChatMessage> {

    /**
     * Shared ChatMessageComparator instance: nulls first, then the primary and secondary sort keys
     * descending, then the tertiary key ascending.
     */
    public static final Comparator<ChatMessage> CHAT_MESSAGE_COMPARATOR = new ChatMessageComparator();

    protected MessageContent content;

    protected boolean selected = false;
    /**
     * True when this message adds to the unread count; seeded from the impact-unread column,
     * cleared by parseContent for content types 9, 12 and 19, and written back in toValues.
     */
    protected boolean countUnread = true;

    protected boolean hidden = false;

    /**
     * Defaults to 3, a value none of isDisplayStateZero, isDisplayStateOne or isDisplayStateTwo
     * reports, so all three stay false until setDisplayState changes it.
     */
    protected int displayState = 3;

    public ChatMessage(long id) {
        super(id);
    }

    /** A new outgoing message with a fresh local id and client seq. */
    public ChatMessage(com.kwai.sogame.subbus.chat.service.ChatMessageStore store) {
        super(store);
    }

    /**
     * A null source leaves every field at its default and content null. Otherwise the row is
     * copied through toValues and updateFromValues, so only what that values map carries survives;
     * if the source is itself this subclass, its toValues override first refreshes the
     * impact-unread column from its own countUnread.
     */
    public ChatMessage(com.kwai.sogame.subbus.chat.cache.model.ChatMessage message) {
        if (message != null) {
            updateFromValues(message.toValues());
            // Must run before parseContent: decoding may turn the flag off, so an impact-unread
            // value of 1 with content type 9 ends as false, while the reverse order would let this
            // line turn it back on.
            countUnread = getImpactUnread() != 0;
            normalizeType();
            parseContent();
        }
    }

    /**
     * Switches the message type to 6 when the server type calls for it.
     */
    private void normalizeType() {
        if (ChatMessageTypeEnum.isTypeMinusOne(msgType) &&
                ChatMessageTypeEnum.isType6(ChatMessageTypeEnum
                        .fromServerType(serverType))) {
            msgType = 6;
        }
    }

    /**
     * Parses the content bytes into the message content.
     */
    public void parseContent() {
        // Picks a protobuf class from the content type and wraps the decoded message in the
        // matching MessageContent; unlisted types, such as 0 or 21, leave content unchanged. A
        // parse exception is logged and swallowed, so content keeps whatever it held before the
        // call rather than becoming null.
        try {
            int type = getContentType();
            switch (type) {
                case 1:
                    ImMessageContent.RichTextMessage textMessage = ImMessageContent.RichTextMessage.parseFrom(getContentBytes());
                    // Content stays unchanged when the rich text payload is absent.
                    if (textMessage != null && textMessage.richTextMessage != null) {
                        this.content = new RichTextData(textMessage.richTextMessage);
                    }
                    break;
                case 7:
                    this.content = new NoticeData(ImMessageNotice.NoticeMessage.parseFrom(getContentBytes()));
                    break;
                // Four content types share one invite format, all decoded as GameInviteMessage
                // into GameInviteData.
                case 8:
                case 10:
                case 14:
                case 17:
                    this.content = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(getContentBytes()));
                    break;
                case 9:
                    this.content = new GameFavouriteData(ImGameMessage.GameFavouriteMessage.parseFrom(getContentBytes()));
                    // No case in this method sets countUnread to true, so a reparse can only turn
                    // it off, never back on.
                    this.countUnread = false;
                    break;
                case 11:
                    this.content = new TravelInviteData(ImGameFriendTravel.TravelInviteMessage.parseFrom(getContentBytes()));
                    break;
                case 12:
                    this.content = new TravelMessage(ImGameFriendTravel.TravelMessage.parseFrom(getContentBytes()));
                    this.countUnread = false;
                    break;
                case 13:
                    this.content = new GameMessageData(ImGameDrawGuess.GameMessage.parseFrom(getContentBytes()));
                    break;
                case 15:
                    this.content = new ImageTextData(ImMessageContent.ImageTextMessage.parseFrom(getContentBytes()));
                    break;
                case 16:
                    this.content = new ChatRoomInviteData(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage.parseFrom(getContentBytes()));
                    break;
                case 18:
                    this.content = new ChatRoomMessageData(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomMsg.parseFrom(getContentBytes()));
                    break;
                case 19:
                    this.content = new FeedShareData(ImGameFeed.FeedShareMessage.parseFrom(getContentBytes()));
                    this.countUnread = false;
                    break;
                case 20:
                    ImGameMessage.MessageCancelMessage cancelMessage = ImGameMessage.MessageCancelMessage.parseFrom(getContentBytes());
                    if (cancelMessage != null) {
                        this.content = new MessageCancelData(cancelMessage);
                    }
                    break;
                case 22:
                    this.content = new GiftData(ImGameGift.GiftMsgContent.parseFrom(getContentBytes()));
                    break;
                case 23:
                    this.content = new LinkMicMsgData(ImGameMessage.LinkMicMessage.parseFrom(getContentBytes()));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e("ChatMsg--Content parse Error!  type = " + getContentType() + " err=" + e.getMessage());
        }
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isCountUnread() {
        return countUnread;
    }

    /**
     * Compares the sender id against the logged-in account; a message sent by the current user
     * returns false.
     */
    public boolean isFromOther() {
        return !AccountManager.getInstance().isUserId(getFromUid());
    }

    public boolean isDisplayStateZero() {
        return displayState == 0;
    }

    public boolean isDisplayStateTwo() {
        return displayState == 2;
    }

    public boolean isDisplayStateOne() {
        return displayState == 1;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    // List state: set by ComposeMessageAdapter each time the item is bound.
    protected boolean showDateText = false;
    protected boolean firstItem = false;
    protected int audioStatus = 0;
    protected boolean firstOfGroup = false;
    protected boolean middleOfGroup = false;
    protected boolean lastOfGroup = false;

    /** Raw content bytes; the content is parsed again from them. */
    @Override
    public void setContent(byte[] content) {
        // The bytes are stored first because parseContent reads them back through getContentBytes,
        // and they are decoded according to the content type already set.
        setContentBytes(content);
        parseContent();
    }

    /** A plain text message keeps its text as the text column. */
    public void setContent(String text) {
        setText(text);
    }

    public void setCountUnread(int countUnread) {
        // Any non-zero value means true, e.g. 2 or -1; only 0 turns counting off.
        this.countUnread = countUnread != 0;
    }

    /** The stored unread column follows whether this message counts toward the unread number. */
    @Override
    public android.content.ContentValues toValues() {
        // Syncs the impact-unread column from countUnread before the parent builds the values, so
        // a flag cleared during decoding (e.g. content type 12) is stored as 0.
        setImpactUnread(countUnread ? 1 : 0);
        return super.toValues();
    }

    /**
     * getContentData, getMsgData and getMsgContent are aliases of getContent and all return the
     * same field.
     */
    public MessageContent getContentData() {
        return content;
    }

    public MessageContent getMsgData() {
        return content;
    }

    public MessageContent getMsgContent() {
        return content;
    }

    /**
     * getImageData and getMediaData both return the parent's attachment content.
     */
    public AttachmentContent getImageData() {
        return getAttachmentContent();
    }

    public AttachmentContent getMediaData() {
        return getAttachmentContent();
    }

    /** The text shown for the message (its text column). */
    public String getDisplayText() {
        return getText();
    }

    /**
     * shouldShowTime and isTimeGroupStart both read showDateText, so setShowDateText drives both.
     */
    public boolean shouldShowTime() {
        return showDateText;
    }

    public boolean isTimeGroupStart() {
        return showDateText;
    }

    public void setShowDateText(boolean showDateText) {
        this.showDateText = showDateText;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    /** Every non-system message shows the avatar of its sender. */
    public boolean shouldShowAvatar() {
        return !ChatMessageTypeEnum.isSystemType(msgType);
    }

    public boolean isFirstOfGroup() {
        return firstOfGroup;
    }

    public boolean isMiddleOfGroup() {
        return middleOfGroup;
    }

    public boolean isLastOfGroup() {
        return lastOfGroup;
    }

    /** A pulled chat room message (ImMessage.Message); null for anything else. */
    @Override
    public ChatMessage parsePb(Object... pbObject) {
        if (pbObject != null && pbObject.length > 0 && pbObject[0] instanceof ImMessage.Message) {
            // The fixed arguments 0L, 2 and 0L go to ChatMessageUtils.toChatMessage as they are; a
            // missing, empty or other-typed argument yields null.
            return ChatMessageUtils.toChatMessage((ImMessage.Message) pbObject[0], 0L, 2, 0L);
        }
        return null;
    }

    /** The messages of a pull-old response, in the order the server sent them. */
    @Override
    public ArrayList<ChatMessage> parsePbArray(Object... pbObject) {
        // Returns null for a missing or wrong argument but an empty list when the response has no
        // messages, so callers can tell bad input from an empty page.
        if (pbObject == null || pbObject.length == 0 || !(pbObject[0] instanceof ImMessage.PullOldResponse)) {
            return null;
        }
        ImMessage.PullOldResponse response = (ImMessage.PullOldResponse) pbObject[0];
        ArrayList<ChatMessage> list = new ArrayList<>();
        if (response.messages != null) {
            for (ImMessage.Message message : response.messages) {
                // Each message receives the response's server time; messages that convert to null
                // are dropped at the next check.
                ChatMessage chatMessage = ChatMessageUtils.toChatMessage(message, 0L, 2, response.serverTime);
                if (chatMessage != null) {
                    list.add(chatMessage);
                }
            }
        }
        return list;
    }
}
