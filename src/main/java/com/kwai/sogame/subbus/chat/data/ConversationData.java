package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.LegacyProfile;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.Comparator;

import app.core.AccountManager2;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.AppUtils;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;

/**
 * 会话列表条目模型
 */
public class ConversationData extends ConversationDataObj {
    /**
     * Higher priority first, then the most recently updated. Nulls sort ahead of everything.
     */
    public static Comparator<ConversationData> COMPARATOR = new Comparator<ConversationData>() {
        @Override
        public int compare(ConversationData lhs, ConversationData rhs) {
            return compareConversations(lhs, rhs);
        }

        private int compareConversations(ConversationData lhs, ConversationData rhs) {
            if (lhs == null && rhs != null) {
                return -1;
            } else if (lhs != null && rhs == null) {
                return 1;
            } else if (lhs == null && rhs == null) {
                return 0;
            }

            if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return 1;
            }
            if (lhs.getUpdatedTime() > rhs.getUpdatedTime()) {
                return -1;
            } else if (lhs.getUpdatedTime() < rhs.getUpdatedTime()) {
                return 1;
            }
            return 0;
        }
    };

    private CharSequence summary;
    private UserMedalData friend;
    private OnlineStatus onlineStatus;
    private LegacyProfile profile;

    private boolean flagged;
    private int sortKey = -2147389650;

    public ConversationData() {}

    /**
     * Only the latest message is copied from the base conversation; every other field keeps its
     * default.
     */
    public ConversationData(ConversationDataObj data) {
        if (data != null) {
            setLatestMsg(data.getLatestMsg());
        }
    }

    public CharSequence getSummary() {
        return summary;
    }

    /**
     * Zeroes the unread count and sets the latest message's read status to 0, if there is a latest
     * message.
     */
    public void clearUnread() {
        setUnreadCount(0);
        if (latestMsg != null) latestMsg.readStatus = 0;
    }

    public boolean hasUnread() {
        return latestMsg != null && latestMsg != null && ChatMessageReadStatusEnum.isUnread(latestMsg.readStatus);
    }

    public UserMedalData getFriend() {
        return friend;
    }

    public void setFriend(UserMedalData friend) {
        this.friend = friend;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public LegacyProfile getProfile() {
        return profile;
    }

    public void setProfile(LegacyProfile profile) {
        this.profile = profile;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getTimeText() {
        return AppUtils.formatRelativeDate(AppContext.getContext(), getUpdatedTime());
    }

    /**
     * Rebuilds the summary from the latest and pending messages, turns smiley codes into images
     * sized to text_15, and returns this for chaining.
     */
    public ConversationData updateSummary(String name, String timeText) {
        summary = SmileyParser.replaceSmileys(AppContext.getContext(), buildSummaryText(latestMsg, latestGameMsg, target, targetType, name), AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.text_15), true);
        return this;
    }

    /**
     * Returns an empty string when there is no latest message. Order of precedence: a draft
     * replaces everything. Otherwise the summary is an optional live-invite tip from the pending
     * message, then a sender prefix in private chats, then a body chosen by message type.
     */
    private static CharSequence buildSummaryText(MsgContent latestMsg, MsgContent pendingMsg, long target, int targetType, String name) {
        if (latestMsg == null) {
            return "";
        }

        SpannableStringBuilder summary = new SpannableStringBuilder();
        // Draft: a red bracketed draft tag followed by the draft text. The pending message is
        // ignored.
        if (ChatMessageOutboundStatusEnum.isDraft(latestMsg.outboundStatus)) {
            // 显示草稿
            SpannableString draftTip = new SpannableString("[" + AppContext.getContext().getString(R.string.draft) + "] ");
            draftTip.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ff2d56)), 0, draftTip.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            summary.append(draftTip).append(latestMsg.text);
        } else {
            // The pending message's extra is read without null checks, so a special-type pending
            // message must carry gameId, gameStatus and createTime.
            if (pendingMsg != null && ChatMessageTypeEnum.isSpecialType(pendingMsg.msgType)) {
                GameInfo gameInfo = GameManager.getInstance().getGameInfo(pendingMsg.jsonObject.get("gameId").getAsString());
                boolean isRankMatch = true;
                if (gameInfo != null) {
                    isRankMatch = GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType());
                }
                boolean isTeamMatch = false;
                if (gameInfo != null) {
                    isTeamMatch = GameMatchTypeEnum.isTeamMatch(gameInfo.getGameMatchType());
                }
                boolean isCustomMatch = false;
                if (gameInfo != null && !isTeamMatch) {
                    isCustomMatch = GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType());
                }
                // The tip needs a known game, status 1 and a createTime at most 60000 ms old. For
                // example, an invite created 45 s ago shows the tip; one created 61 s ago does
                // not.
                if (gameInfo != null && pendingMsg.jsonObject.get("gameStatus").getAsInt() == 1
                        && System.currentTimeMillis() - pendingMsg.jsonObject.get("createTime").getAsLong() <= 60000) {
                    SpannableString gameInvite;
                    // Rank games get the team-invite wording; other games get the plain invite
                    // wording.
                    if (isRankMatch) {
                        gameInvite = new SpannableString(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_tip));
                    } else {
                        gameInvite = new SpannableString(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_tip));
                    }
                    gameInvite.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ff2d56)), 0, gameInvite.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    summary.append(gameInvite);
                }
            }
            // 显示最近一条消息

            if (ChatMessageTypeEnum.isGift(latestMsg.msgType)) {
                summary.append(latestMsg.text);
            } else {
                // The sender prefix appears only in private chats. It is "me" for the current
                // account, else the given name, else the profile display name, else the raw uid,
                // each followed by a colon.
                if (TargetTypeEnum.isPrivateChat(targetType)) {
                    if (AccountManager2.getInstance().isUserId(latestMsg.sender)) {
                        summary.append(AppContext.getContext().getString(R.string.me)).append(":");
                    } else if(!TextUtils.isEmpty(name)) {
                        summary.append(name).append(":");
                    } else if (RelationUtils.getUserProfile(latestMsg.sender, targetType) != null){
                        SimpleProfile profile = RelationUtils.getUserProfile(latestMsg.sender, targetType);
                        if (profile != null) {
                            summary.append(profile.getNickname());
                        } else {
                            summary.append(String.valueOf(latestMsg.sender));
                        }
                        summary.append(":");
                    } else {
                        summary.append(String.valueOf(latestMsg.sender)).append(":");
                    }
                }

                if (ChatMessageTypeEnum.isImage(latestMsg.msgType)) {
                    summary.append(AppContext.getContext().getString(R.string.image_msg_description_text));
                } else if (ChatMessageTypeEnum.isVideo(latestMsg.msgType)) {
                    summary.append(AppContext.getContext().getString(R.string.video_msg_description_text));
                } else if (ChatMessageTypeEnum.isVoice(latestMsg.msgType)) {
                    summary.append(AppContext.getContext().getString(R.string.audio_msg_description_text));
                } else if (ChatMessageTypeEnum.isEmoji(latestMsg.msgType)) {
                    summary.append(AppContext.getContext().getString(R.string.gif_msg_description_text));
                } else if (ChatMessageTypeEnum.isSpecialType(latestMsg.msgType)) {
                    if (latestMsg.jsonObject != null) {
                        GameInfo gameInfo = GameManager.getInstance().getGameInfo(latestMsg.jsonObject.get("gameId").getAsString());
                        boolean isRankMatch = false;
                        if (gameInfo != null) {
                            isRankMatch = GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType());
                        }
                        boolean isTeamOrCustomMatch = false;
                        if (gameInfo != null) {
                            isTeamOrCustomMatch = GameMatchTypeEnum.isTeamMatch(gameInfo.getGameMatchType())
                                    || GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType());
                        }

                        // Status 3 with a known game: gameResult 1 or 2 picks win or lose wording,
                        // and any other result shows draw wording. In non-rank games the win and
                        // lose wording swap when the message is from others.
                        if (latestMsg.jsonObject.get("gameStatus").getAsInt() == 3 && gameInfo != null) {
                            if (latestMsg.jsonObject.get("gameResult").getAsInt() == 1) {
                                if (isRankMatch) {
                                    summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                } else {
                                    if (latestMsg.isInbound()) {
                                        summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                    } else {
                                        summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                    }
                                }
                            } else if (latestMsg.jsonObject.get("gameResult").getAsInt() == 2) {
                                if (GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType())) {
                                    summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                } else {
                                    if (latestMsg.isInbound()) {
                                        summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                                    } else {
                                        summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                                    }
                                }
                            } else {
                                summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_draw_tip, gameInfo.getName()));
                            }
                        } else if (latestMsg.jsonObject.get("gameStatus").getAsInt() == 2) {
                            if (isRankMatch) {
                                summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_accept_tip));
                            } else if (isTeamOrCustomMatch) {
                                summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_tip));
                            } else {
                                summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_accept_tip));
                            }
                        } else {
                            // Any other status: a known game invited within the last 60000 ms
                            // shows just the game name. Otherwise the cancel wording is shown, in
                            // its team variant for rank games.
                            if (gameInfo != null && latestMsg.jsonObject.get("gameStatus").getAsInt() == 1
                                    && System.currentTimeMillis() - latestMsg.jsonObject.get("createTime").getAsLong() <= 60000) {
                                summary.append(gameInfo.getName());
                            } else {
                                if (isRankMatch) {
                                    summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_cancel_tip));
                                } else {
                                    summary.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_cancel_tip));
                                }
                            }
                        }
                    }
                } else if (ChatMessageTypeEnum.isTravelInvite(latestMsg.msgType) || ChatMessageTypeEnum.isTravel(latestMsg.msgType)) {
                    boolean isValid = false;
                    String prefix = AppContext.getContext().getString(R.string.game_conversation_travel_prefix);
                    if (latestMsg.jsonObject != null) {
                        // Travel entries expire after 10 * 60 * 1000 = 600000 ms. When extra
                        // exists it must hold travel_invite_time. With no extra, the entry counts
                        // as valid.
                        long time = latestMsg.jsonObject.get("travel_invite_time").getAsLong();
                        long now = System.currentTimeMillis();
                        if (now - time <= 10 * 60 * 1000) {  //10分钟
                            isValid = true;
                        }
                    } else {
                        isValid = true;
                    }
                    // Only a valid entry whose text begins with the travel prefix gets a color1
                    // tint. Otherwise the text is appended plain.
                    if (!TextUtils.isEmpty(latestMsg.text) && latestMsg.text.startsWith(prefix) && isValid) {
                        ForegroundColorSpan color = new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color1));
                        int start = summary.length();
                        summary.append(latestMsg.text);
                        summary.setSpan(color, start, start + prefix.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        summary.append(latestMsg.text);
                    }
                } else if (ChatMessageTypeEnum.isChatRoomInvite(latestMsg.msgType)) {
                    // The topic is read from extra under TOPIC_FIELD. An empty topic or a missing
                    // extra uses the no-topic string. The first format argument is chosen by
                    // isInbound.
                    if (latestMsg.jsonObject != null) {
                        String topic = latestMsg.jsonObject.get(ChatRoomInviteData.TOPIC_FIELD).getAsString();
                        if (!TextUtils.isEmpty(topic)) {
                            summary.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite, latestMsg.isInbound() ? "你" : "对方", topic));
                        } else {
                            summary.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite_no_topic, latestMsg.isInbound() ? "你" : "对方"));
                        }
                    } else {
                        summary.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite_no_topic, latestMsg.isInbound() ? "你" : "对方"));
                    }
                } else if (ChatMessageTypeEnum.isGameFavourite(latestMsg.msgType)) {
                    summary.append(latestMsg.text);
                } else if (ChatMessageTypeEnum.isImageText(latestMsg.msgType)) {
                    summary.append(latestMsg.text);
                } else if (ChatMessageTypeEnum.isUnknown(latestMsg.msgType) && ChatMessageTypeEnum.isEmoji(ChatMessageTypeEnum.toNewType(latestMsg.originMsgType))) {
                    summary.append(AppContext.getContext().getString(R.string.gif_msg_description_text));
                } else if (!TextUtils.isEmpty(latestMsg.text)){
                    summary.append(latestMsg.text);
                }
            }
        }
        return summary;
    }
}
