/*
 * Wraps a cached conversation row with the data a conversation list shows: the peer's profile,
 * medal data, online status, a pin flag, a priority value and a rendered preview line. An instance
 * can be copied from a ConversationData through its content values. buildSummary then renders
 * latestMsg and draftMsg into a styled CharSequence through buildMessagePreview and the smiley
 * parser. getSummary returns that cached result until the next buildSummary call. The shared
 * static comparator orders instances for the list.
 */
package com.kwai.sogame.subbus.chat.data;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.Comparator;

public class ChatConversation  extends ConversationData {
    private ProfileCore profile;//聊天对象的基本信息
    private UserMedalData friend;
    private OnlineStatus onlineStatus;
    private CharSequence summary;
    /**
     * Read by getPriority2 and replaced by setPriority; it holds a fixed negative default until
     * set.
     */
    private int priority3 = -2147389650;

    private boolean pinned;

    public ChatConversation(){
    }

    /**
     * Copies every field by a round trip through toContentValues and readContentValues; a null
     * argument leaves all fields at their defaults.
     */
    public ChatConversation(ConversationData conversation) {
        if(conversation != null){
            readContentValues(conversation.toContentValues());
        }
    }

    public CharSequence getSummary() {
        return summary;
    }

    /**
     * Resets both the stored unread count and the latest message's readStatus to 0, so the count
     * and isRead stay consistent after one call.
     */
    public void clearUnread(){
        setUnreadCount(0);
        if (latestMsg != null) {
            latestMsg.readStatus = 0;
        }
    }

    /**
     * Returns false when there is no latest message; otherwise the answer comes from the enum
     * check on its readStatus.
     */
    public boolean isRead(){
        return latestMsg != null && latestMsg != null
                && ChatMessageReadStatusEnum.isRead(latestMsg.readStatus);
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

    public ProfileCore getProfile() {
        return profile;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    public int getPriority2() {
        return priority3;
    }

    public void setPriority(int priority3) {
        this.priority3 = priority3;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Formats the conversation's updated time as a date string with the app context, so the title
     * changes whenever the updated time does.
     */
    public String getTitle() {
        return AppUtils.formatDate(AppContext.getContext(), getUpdatedTime());
    }

    /**
     * The preview is passed through SmileyParser at the text_15 dimension size, so emoticon codes
     * show as images in the list. Returns this so calls can be chained.
     */
    public ChatConversation buildSummary(String senderName, String title) {
        this.summary = SmileyParser.replaceSmileys(AppContext.getContext(),
                buildMessagePreview(latestMsg, draftMsg, target, targetType, senderName),
                AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.text_15), true);
        return this;
    }

    //显示在会话列表的Text
    private static CharSequence buildMessagePreview(MsgContent latestMsg, MsgContent draftMsg, long target, int targetType, String sender) {
        // With no latest message the preview is empty; the draft alone never produces text.
        if (latestMsg == null) {
            return "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The loop body runs at most once; break is used as an early exit so that failed-send and
        // type-7 previews skip the sender prefix and the per-type text below.
        do {
            // A failed outbound message shows a red "[draft] " label followed by its raw text and
            // nothing else.
            if (ChatMessageOutboundStatusEnum.isFailed(latestMsg.outboundStatus)) {
                SpannableString ss = new SpannableString("[" + AppContext.getContext().getString(R.string.draft) + "] ");
                ss.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ff2d56)),
                        0, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               ssb.append(ss).append(latestMsg.text);
               break;
            }
            // A game invite in the draft adds a red invite tip in front of the normal preview, but
            // only when the game is known, its gameStatus is 1 and it was created no more than 60
            // * 1000 = 60,000 ms ago. For example, a draft created 45 s ago shows the tip, and one
            // created 61 s ago does not. The team wording is used when the game's match type is
            // type two.
            if (draftMsg != null && ChatMessageTypeEnum.isTypeGroupA(draftMsg.msgType)) {
                //同局游戏邀请处理
                GameInfo gameInfo = GameManager.getInstance().getGameInfo(draftMsg.extra.get("gameId").getAsString());
                boolean isPKTeam = gameInfo != null && GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType());
                boolean isMultiMatch = gameInfo != null && (GameMatchTypeEnum.isMatchTypeThree(gameInfo.getGameMatchType())
                        || GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType()));
                if (gameInfo != null && draftMsg.extra.get("gameStatus").getAsInt() == 1
                        && System.currentTimeMillis() - draftMsg.extra.get("createTime").getAsLong() <= 60 * 1000) {
                    SpannableString ss = new SpannableString(isPKTeam ? AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_tip) :
                            AppContext.getContext().getResources().getString(R.string.game_conversation_invite_tip));

                    ss.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_ff2d56)),
                            0, ss.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                }
            }

            // Type-7 messages show their raw text with no sender prefix in any chat type.
            if (ChatMessageTypeEnum.isType7(latestMsg.msgType)) {
                ssb.append(latestMsg.text);
                break;
            }

            // Only group chats get a "name:" prefix, chosen in this order: the current user's own
            // label, the sender name passed to buildSummary, the cached profile nickname, and
            // finally the numeric sender id.
            if(TargetTypeEnum.isGroupChat(targetType)){
                if(AccountManager.getInstance().isUserId(latestMsg.sender)){
                    ssb.append(AppContext.getContext().getString(R.string.me)).append(":");
                }else if(!TextUtils.isEmpty(sender)){
                    //群聊显示昵称
                    ssb.append(sender).append(":");
                }else if(RelationUtils.getUserProfile(latestMsg.sender, targetType) != null){
                    // The profile is fetched a second time here; its null branch appends the
                    // numeric id so the prefix is never empty.
                    SimpleProfile profile = RelationUtils.getUserProfile(latestMsg.sender, targetType);
                    if(profile != null){
                        ssb.append(profile.getNickname());
                    }else{
                        ssb.append(String.valueOf(latestMsg.sender));
                    }
                    ssb.append(":");
                }else{
                    ssb.append(String.valueOf(latestMsg.sender)).append(":");
                }
            }

            // Image, video, audio and GIF messages show a fixed description string instead of
            // their text.
            if (ChatMessageTypeEnum.isType3(latestMsg.msgType)) {
                ssb.append(AppContext.getContext().getString(R.string.image_msg_description_text));
            } else if (ChatMessageTypeEnum.isType4(latestMsg.msgType)) {
                ssb.append(AppContext.getContext().getString(R.string.video_msg_description_text));
            } else if (ChatMessageTypeEnum.isType2(latestMsg.msgType)) {
                ssb.append(AppContext.getContext().getString(R.string.audio_msg_description_text));
            } else if (ChatMessageTypeEnum.isType6(latestMsg.msgType)) {
                ssb.append(AppContext.getContext().getString(R.string.gif_msg_description_text));
            } else if (ChatMessageTypeEnum.isTypeGroupA(latestMsg.msgType)) {
                // Without extra data a game invite adds nothing after the prefix.
                if (latestMsg.extra != null) {
                    GameInfo gameInfo = GameManager.getInstance().getGameInfo(latestMsg.extra.get("gameId").getAsString());
                    boolean isPKTeam = gameInfo != null && GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType());
                    boolean isMultiMatch = gameInfo != null && (GameMatchTypeEnum.isMatchTypeThree(gameInfo.getGameMatchType())
                            || GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType()));
                    // A finished game (status 3) picks win, lose or draw wording from gameResult
                    // and the direction of the message. For result 1, a PK-team game or an
                    // outgoing message reads as a win and an incoming one as a loss. For result 2,
                    // a type-two match or an outgoing message reads as a loss and an incoming one
                    // as a win. Any other result reads as a draw. If the game is unknown, status 3
                    // falls through to the cancel wording.
                    if (latestMsg.extra.get("gameStatus").getAsInt() == 3 && gameInfo != null) { //结束
                        if (latestMsg.extra.get("gameResult").getAsInt() == 1) {
                            if (isPKTeam) {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                            } else if (latestMsg.isIncoming()) {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                            } else {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                            }
                        } else if (latestMsg.extra.get("gameResult").getAsInt() == 2) {
                            // Same match-type-two test as isPKTeam, written out again.
                            if (GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType())) {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                            } else if (latestMsg.isIncoming()) {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_win_tip, gameInfo.getName()));
                            } else {
                                ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_lose_tip, gameInfo.getName()));
                            }
                        } else {
                            ssb.append(AppContext.getContext().getResources().getString(R.string.game_conversation_invite_draw_tip, gameInfo.getName()));
                        }
                    } else if (latestMsg.extra.get("gameStatus").getAsInt() == 2) { //接受
                        // Status 2 chooses the team-accept tip for PK-team games, the plain invite
                        // tip for multi-match games (match types three or four), and the accept
                        // tip otherwise.
                        ssb.append(isPKTeam ? AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_accept_tip) :
                                isMultiMatch ? AppContext.getContext().getResources().getString(R.string.game_conversation_invite_tip) :
                                        AppContext.getContext().getResources().getString(R.string.game_conversation_invite_accept_tip));
                    } else if (gameInfo != null && latestMsg.extra.get("gameStatus").getAsInt() == 1
                            && System.currentTimeMillis() - latestMsg.extra.get("createTime").getAsLong() <= 60 * 1000) { //邀请
                        // A status-1 invite that is still under 60,000 ms old shows just the game
                        // name.
                        ssb.append(gameInfo.getName());
                    } else { //取消
                        // Every remaining case, including an expired status-1 invite, shows the
                        // cancel wording.
                        ssb.append(isPKTeam ? AppContext.getContext().getResources().getString(R.string.game_conversation_invite_team_cancel_tip) :
                                AppContext.getContext().getResources().getString(R.string.game_conversation_invite_cancel_tip));
                    }
                }
            } else if (ChatMessageTypeEnum.isType11(latestMsg.msgType) || ChatMessageTypeEnum.isType12(latestMsg.msgType)) {
                // Travel invites (types 11 and 12) colour the prefix only while the invite is
                // fresh. Fresh means no more than 10 * 60 * 1000 = 600,000 ms old, or there is no
                // extra data to check.
                String prefix = AppContext.getContext().getString(R.string.game_conversation_travel_prefix);
                boolean isTimeExpired = false;
                if (latestMsg.extra != null) {
                    // Example: an invite timestamp 700,000 ms in the past exceeds 600,000, so
                    // isTimeExpired is true and the text is appended without colour.
                    long time = latestMsg.extra.get("travel_invite_time").getAsLong();
                    if (System.currentTimeMillis() - time > 10 * 60 * 1000) {
                        isTimeExpired = true;
                    } else {
                        isTimeExpired = false;
                    }
                } else {
                    isTimeExpired = false;
                }
                if (!TextUtils.isEmpty(latestMsg.text) && latestMsg.text.startsWith(prefix) && !isTimeExpired) {
                    ForegroundColorSpan highLightSpan = new ForegroundColorSpan(
                            AppContext.getContext().getResources()
                                    .getColor(R.color.color1));
                    // The span starts at the builder's current length because a group-chat prefix
                    // may already be there. For example, "me:" has length 3 and a 4-character
                    // prefix gives a span over 3..7.
                    int start = ssb.length();
                    ssb.append(latestMsg.text);
                    ssb.setSpan(highLightSpan, start, start + prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.append(latestMsg.text);
                }
            } else if(ChatMessageTypeEnum.isType16(latestMsg.msgType)){
                // Chatroom invites (type 16) pick one literal for incoming messages and another
                // for outgoing ones. They use the topic wording only when extra holds a non-empty
                // topic.
                if (latestMsg.extra != null) {
                    String topic = latestMsg.extra.get("topic").getAsString();
                    if (!TextUtils.isEmpty(topic)) {
                        ssb.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite,
                                latestMsg.isIncoming() ? "你" : "对方", topic));
                    } else {
                        ssb.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite_no_topic,
                                latestMsg.isIncoming() ? "你" : "对方"));
                    }
                } else {
                    ssb.append(AppContext.getContext().getResources().getString(R.string.chatroom_conversation_invite_no_topic,
                            latestMsg.isIncoming() ? "你" : "对方"));
                }
            } else if (ChatMessageTypeEnum.isType9(latestMsg.msgType)){
                // Types 9 and 15 show their raw text as-is, even when it is empty.
                ssb.append(latestMsg.text);
            } else if (ChatMessageTypeEnum.isType15(latestMsg.msgType)){
                ssb.append(latestMsg.text);
            } else if (ChatMessageTypeEnum.isType23(latestMsg.msgType)) {
                ssb.append(AppContext.getContext().getString(R.string.phone_call_msg_description_text));
            } else if (ChatMessageTypeEnum.isTypeMinusOne(latestMsg.msgType) &&
                    ChatMessageTypeEnum.isType6(ChatMessageTypeEnum.fromServerType(latestMsg.originMsgType))) {
                // A message of type minus-one whose server-side origin type maps to GIF is still
                // described as a GIF.
                ssb.append(AppContext.getContext().getString(R.string.gif_msg_description_text));
            } else if(!TextUtils.isEmpty(latestMsg.text)){
                // Any other type shows its text only when it is non-empty, so the preview can end
                // up as just the sender prefix.
                ssb.append(latestMsg.text);
            }
            // Ends the single pass; without this break the loop would repeat forever.
            break;
        } while (true);

        return ssb;
    }

    /**
     * One shared ConversationComparator instance, usable with any sort of ChatConversation lists.
     */
    public static Comparator<ChatConversation> comparator = new ConversationComparator();
}
