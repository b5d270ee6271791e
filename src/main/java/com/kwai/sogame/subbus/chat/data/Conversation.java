/*
 * Extends the stored conversation record with display-only data (medal, profile, online status,
 * account type, travel flag) and builds the preview line shown in the conversation list.
 * updateSpannableContent passes latestMsg, latestGameMsg, target, targetType and a sender name to
 * getMsgContentDescriptionText. It then replaces smileys in the result and caches it in
 * mSpannableContent, which getSpannableContent returns and which stays null until
 * updateSpannableContent is first called. sUpdatedTimeComparator orders conversations for the list
 * by priority, then by update time.
 */
package com.kwai.sogame.subbus.chat.data;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.Comparator;

/**
 * 会话，与会话表的字段相对应。
 * 与之相关的账号扩展信息。
 */
public class Conversation extends ConversationDataObj {

    /**
     * 会话列表UI显示的内容
     */
    private CharSequence mSpannableContent;

    /**
     * This field and the ones below are filled only through their setters; the constructors leave
     * them at their defaults.
     */
    private UserMedalData mUserMedalData;

    private ProfileCore mProfileCore;
    private OnlineStatus mOnLineStatus;

    /**
     * Keeps this initial value until setAccountType is called; within this class only
     * getAccountType reads it.
     */
    private int accountType = -2147389650;

    private boolean mIsInTravel;

    /**
     * 使用已有的会话数据构建会话
     *
     * @param conversationDataObj
     */
    public Conversation(ConversationDataObj conversationDataObj) {
        super();
        if (conversationDataObj != null) {
            // Loads the source's fields by round-tripping them through toContentValues and
            // updateByContentValues; a null source leaves the same empty state as the no-argument
            // constructor.
            updateByContentValues(conversationDataObj.toContentValues());
        }

    }

    public Conversation() {
        super();
    }

    public CharSequence getSpannableContent() {
        return mSpannableContent;
    }

    /**
     * Zeroes both the unread counter and the latest message's readStatus; hasUnreadMsg looks only
     * at that readStatus, not at the counter.
     */
    public void clearConversationUnreadStatus() {
        setUnreadCount(0);
        if (latestMsg != null) {
            latestMsg.readStatus = 0;
        }
    }

    public boolean hasUnreadMsg() {
        // Decides from the latest message's read status alone, ignoring the unread counter; a
        // conversation with no latest message counts as read.
        return latestMsg != null && latestMsg != null && ChatMessageReadStatusEnum.isUnread(latestMsg.readStatus);
    }

    public UserMedalData getUserMedalData() {
        return mUserMedalData;
    }

    public void setUserMedalData(UserMedalData data) {
        mUserMedalData = data;
    }

    public OnlineStatus getOnLineStatus() {
        return mOnLineStatus;
    }

    public void setOnLineStatus(OnlineStatus onLineStatus) {
        this.mOnLineStatus = onLineStatus;
    }

    public ProfileCore getProfileCore() {
        return mProfileCore;
    }

    public void setProfileCore(ProfileCore mProfileCore) {
        this.mProfileCore = mProfileCore;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setInTravel(boolean inTravel) {
        this.mIsInTravel = inTravel;
    }

    public boolean isInTravel() {
        return mIsInTravel;
    }

    public String getUpdateTimeString() {
        // Formats getUpdatedTime through BizUtils using the application context, so the text
        // depends on when it is called rather than being stored.
        return BizUtils.getConversationFormatTime(GlobalData.app(), getUpdatedTime());
    }

    /**
     * 根据最新消息更新会话列表显示的内容
     *
     * @param nickName 群聊中发送者的显示名称
     * @param headUrl
     */
    public Conversation updateSpannableContent(String nickName, String headUrl) {
        // nickName is used only for multi-target conversations as the sender label; smileys are
        // rendered at the text_15 dimension, and returning this lets the call be chained after
        // construction.
        mSpannableContent = SmileyParser.replaceSmileys(GlobalData.app(),
                getMsgContentDescriptionText(latestMsg, latestGameMsg, target, targetType, nickName),
                GlobalData.app().getResources().getDimensionPixelSize(R.dimen.text_15), true);
        return this;
    }

    /**
     * 获取对应聊天内容
     */
    private static CharSequence getMsgContentDescriptionText(ConversationDataObj.MsgContent latestMsg,
                                                             ConversationDataObj.MsgContent latestGameMsg,
                                                             long target, int targetType, String nickName) {
        // With no latest message the preview is empty, even if a game message exists.
        if (latestMsg == null) {
            return "";
        }

        SpannableStringBuilder sbuilder = new SpannableStringBuilder();
        // A draft wins over every other rule: a red "[draft] " prefix plus the draft text, with no
        // sender label or game hint.
        if (ChatMessageOutboundStatusEnum.isDraft(latestMsg.outboundStatus)) {
            SpannableString draftText = new SpannableString("[" + GlobalData.app().getString(R.string.draft) + "] ");
            draftText.setSpan(new ForegroundColorSpan(GlobalData.app().getResources().getColor(R.color.color_ff2d56)), 0, draftText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sbuilder.append(draftText).append(latestMsg.text);
            return sbuilder;
        } else {
            // Game hint prefix, independent of the body chosen below: it is shown only for a
            // group-A game message whose game is known locally, whose gameStatus is 1 and whose
            // createTime is at most 60,000 ms old, and the team wording is used for 2vs2 games.
            if (latestGameMsg != null && ChatMessageTypeEnum.isTypeGroupA(latestGameMsg.msgType)) {
                GameInfo gameInfo = GameManager.getInstance().getGameInfo(latestGameMsg.jsonObject.get("gameId").getAsString());
                boolean is2vs2Sync = gameInfo != null && GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType());
                boolean isMultiSync = gameInfo != null && (GameMatchTypeEnum.isMulti(gameInfo.getGameMatchType())
                        || GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType()));
                // Worked example: createTime 30,000 ms ago passes and the red hint is prepended;
                // 61,000 ms ago fails and nothing is added.
                if (gameInfo != null && latestGameMsg.jsonObject.get("gameStatus").getAsInt() == 1
                        && (System.currentTimeMillis() - latestGameMsg.jsonObject.get("createTime").getAsLong() <= 60 * 1000L)) {
                    SpannableString hintText = new SpannableString(is2vs2Sync ? GlobalData.app().getResources().getString(R.string.game_conversation_invite_team_tip)
                            : GlobalData.app().getResources().getString(R.string.game_conversation_invite_tip));
                    hintText.setSpan(new ForegroundColorSpan(GlobalData.app().getResources().getColor(R.color.color_ff2d56)), 0,
                            hintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sbuilder.append(hintText);
                }
            }
            // isType7 messages show their raw text with no sender label.
            if (ChatMessageTypeEnum.isType7(latestMsg.msgType)) {
                sbuilder.append(latestMsg.text);
            } else {
                // In multi-target conversations the body is prefixed with a sender label, tried in
                // order: "me" for the own account, then the passed nickName, then the cached
                // display name, then the numeric sender id, each followed by ":".
                if (TargetTypeEnum.isMulti(targetType)) {
                    if (MyAccountManager.getInstance().isMe(latestMsg.sender)) {
                        sbuilder.append(GlobalData.app().getString(R.string.me)).append(":");
                    } else if (!TextUtils.isEmpty(nickName)) {
                        sbuilder.append(nickName).append(":");
                    } else if (RP.getDisplayObjectFromCache(latestMsg.sender, targetType) != null) {
                        ProfileDisplayObject displayObject = RP.getDisplayObjectFromCache(latestMsg.sender, targetType);
                        if (null != displayObject) {
                            sbuilder.append(displayObject.getDisplayName());
                        } else {
                            sbuilder.append(String.valueOf(latestMsg.sender));
                        }
                        sbuilder.append(":");
                    } else {
                        sbuilder.append(String.valueOf(latestMsg.sender)).append(":");
                    }
                }

                // The body is chosen by the first matching message type; media types get fixed
                // descriptions instead of their text.
                if (ChatMessageTypeEnum.isImageMsg(latestMsg.msgType)) {
                    sbuilder.append(GlobalData.app().getString(R.string.image_msg_description_text));
                } else if (ChatMessageTypeEnum.isVideoMsg(latestMsg.msgType)) {
                    sbuilder.append(GlobalData.app().getString(R.string.video_msg_description_text));
                } else if (ChatMessageTypeEnum.isAudioMsg(latestMsg.msgType)) {
                    sbuilder.append(GlobalData.app().getString(R.string.audio_msg_description_text));
                } else if (ChatMessageTypeEnum.isGifMsg(latestMsg.msgType)) {
                    sbuilder.append(GlobalData.app().getString(R.string.gif_msg_description_text));
                } else if (ChatMessageTypeEnum.isTypeGroupA(latestMsg.msgType)) {
                    if (latestMsg.jsonObject != null) {
                        GameInfo gameInfo = GameManager.getInstance().getGameInfo(latestMsg.jsonObject.get("gameId").getAsString());
                        boolean is2vs2 = gameInfo != null && GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType());
                        boolean isMulti = gameInfo != null && (GameMatchTypeEnum.isMulti(gameInfo.getGameMatchType())
                                || GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType()));
                        // A finished game (gameStatus 3) shows a result only when the game is
                        // known. For 2vs2, gameResult is shown as-is; for other games an inbound
                        // message flips it. Example: gameResult 1 on an inbound 1v1 message shows
                        // the lose tip, and on an outbound one the win tip; any gameResult other
                        // than 1 or 2 shows the draw tip.
                        if (latestMsg.jsonObject.get("gameStatus").getAsInt() == 3 && gameInfo != null) {
                            if (latestMsg.jsonObject.get("gameResult").getAsInt() == 1) { //赢了
                                if (is2vs2) {
                                    sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                } else {
                                    if (latestMsg.isInbound()) {
                                        sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                    } else {
                                        sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                    }
                                }
                            } else if (latestMsg.jsonObject.get("gameResult").getAsInt() == 2) { //输了
                                if (GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType())) {
                                    sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                } else {
                                    if (latestMsg.isInbound()) {
                                        sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                    } else {
                                        sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                    }
                                }
                            } else { //平局
                                sbuilder.append(GlobalData.app().getResources().getString(R.string.game_conversation_invite_draw_tip, gameInfo.getName()));
                            }
                        } else if (latestMsg.jsonObject.get("gameStatus").getAsInt() == 2) {
                            sbuilder.append(is2vs2 ? GlobalData.app().getResources().getString(R.string.game_conversation_invite_team_accept_tip) :
                                    isMulti ? GlobalData.app().getResources().getString(R.string.game_conversation_invite_tip) :
                                            GlobalData.app().getResources().getString(R.string.game_conversation_invite_accept_tip));
                        } else if (gameInfo != null && latestMsg.jsonObject.get("gameStatus").getAsInt() == 1
                                && (System.currentTimeMillis() - latestMsg.jsonObject.get("createTime").getAsLong() <= 60 * 1000L)) {
                            sbuilder.append(gameInfo.getName());
                        } else {
                            // All remaining cases fall here, including an unknown game with status
                            // 3 and an invite older than 60 seconds, and show the cancelled
                            // wording.
                            sbuilder.append(is2vs2 ? GlobalData.app().getResources().getString(R.string.game_conversation_invite_team_cancel_tip) :
                                    GlobalData.app().getResources().getString(R.string.game_conversation_invite_cancel_tip));
                        }
                    }
                } else if (ChatMessageTypeEnum.isTravelInviteMsg(latestMsg.msgType) ||
                        ChatMessageTypeEnum.isTravelInfoMsg(latestMsg.msgType)) {
                    String travelInvite = GlobalData.app().getString(R.string.game_conversation_travel_prefix);
                    // The coloured travel prefix is suppressed once the invite is older than 10
                    // minutes (600,000 ms). Without a jsonObject there is no time to check, so
                    // reviewed stays false.
                    boolean reviewed = false;
                    if (latestMsg.jsonObject != null) {
                        long inviteTime = latestMsg.jsonObject.get("travel_invite_time").getAsLong();
                        reviewed = System.currentTimeMillis() - inviteTime > 10 * 60 * 1000L;
                    }
                    if (!TextUtils.isEmpty(latestMsg.text)
                            && latestMsg.text.startsWith(travelInvite) && !reviewed) {
                        ForegroundColorSpan hintColor = new ForegroundColorSpan(GlobalData.app().getResources().getColor(R.color.color1));
                        int travelStart = sbuilder.length();
                        sbuilder.append(latestMsg.text);
                        // The span starts where the text was appended, covering
                        // travelInvite.length() characters from there.
                        sbuilder.setSpan(hintColor, travelStart, travelStart + travelInvite.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sbuilder.append(latestMsg.text);
                    }
                } else if (ChatMessageTypeEnum.isChatRoomInviteMsg(latestMsg.msgType)) {
                    // The chat-room invite text names the other side according to isInbound: "你"
                    // for inbound and "对方" for outbound. It falls back to the no-topic wording
                    // when the topic is empty or no jsonObject is present.
                    if (latestMsg.jsonObject != null) {
                        String topic = latestMsg.jsonObject.get("topic").getAsString();
                        if (!TextUtils.isEmpty(topic)) {
                            sbuilder.append(GlobalData.app().getResources().getString(R.string.chatroom_conversation_invite, latestMsg.isInbound() ? "你" : "对方", topic));
                        } else {
                            sbuilder.append(GlobalData.app().getResources().getString(R.string.chatroom_conversation_invite_no_topic, latestMsg.isInbound() ? "你" : "对方"));
                        }
                    } else {
                        sbuilder.append(GlobalData.app().getResources().getString(R.string.chatroom_conversation_invite_no_topic, latestMsg.isInbound() ? "你" : "对方"));
                    }
                } else if (ChatMessageTypeEnum.isFavoriteGameMsg(latestMsg.msgType)) {
                    sbuilder.append(latestMsg.text);
                } else if (ChatMessageTypeEnum.isImageTextMsg(latestMsg.msgType)) {
                    sbuilder.append(latestMsg.text);
                } else if (ChatMessageTypeEnum.isUnknownMsg(latestMsg.msgType) &&
                        ChatMessageTypeEnum.isGifMsg(ChatMessageTypeEnum.getChatMessageType(latestMsg.originMsgType))) {
                    sbuilder.append(GlobalData.app().getString(R.string.gif_msg_description_text));
                } else if (!TextUtils.isEmpty(latestMsg.text)) {
                    sbuilder.append(latestMsg.text);
                }
            }
            return sbuilder;
        }
    }

    /**
     * Null entries sort last. Higher priority comes first, and within equal priority a newer
     * updatedTime comes first. Example: priority 1 updated yesterday sorts before priority 0
     * updated today, and two conversations equal on both compare as 0.
     */
    public static Comparator<Conversation> sUpdatedTimeComparator = new Comparator<Conversation>() {
        @Override
        public int compare(Conversation lhs, Conversation rhs) {
            if (lhs == null && rhs != null) {
                return 1;
            } else if (lhs != null && rhs == null) {
                return -1;
            } else if (lhs == null && rhs == null) {
                return 0;
            }
            if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return 1;
            } else {
                if (lhs.getUpdatedTime() > rhs.getUpdatedTime()) {
                    return -1;
                } else if (lhs.getUpdatedTime() < rhs.getUpdatedTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    };

}
