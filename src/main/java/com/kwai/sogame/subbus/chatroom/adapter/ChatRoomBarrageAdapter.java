/*
 * Feeds a chat room's message list (the barrage) into a RecyclerView and opens a profile dialog
 * when a sender's avatar is tapped. The `messages` list always starts with a cached law-tip system
 * message, and incoming messages are kept ordered by sequence number and capped at 300 entries.
 * `getDataItemViewType` and `bindDataItem` branch on the same message types, so each row is bound
 * by a method that matches the layout it was inflated with. Avatar views carry the sender's
 * `UserProfile` as a tag, which `onClick` reads together with `profileMap` to fill the dialog. The
 * dialog's actions come back through `OnProfileActionListener` and are forwarded to the
 * `MicSeatController` set by `setListener`.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.subbus.chat.data.GameMessageData;
import com.kwai.sogame.subbus.chat.data.GuessResultData;
import com.kwai.sogame.subbus.chat.data.RichTextData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.adapter.msgholder.ChatRoomGifMsgHolder;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomMsgTypeEnum;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomBarrageAdapter extends MyListViewAdapter implements View.OnClickListener, ChatroomProfileDialog.OnProfileActionListener {
    /**
     * Index 0 always holds the law-tip message after construction and after `setMessages`, so
     * trimming in `insertMessage` removes from index 1.
     */
    private List<ChatRoomMessage> messages = new ArrayList<>();
    /**
     * Achievement info keyed by uid; a later entry for the same uid replaces the earlier one, and
     * lookups for uids never added return null.
     */
    private HashMap<Long, UserAchievementInfo> profileMap = new HashMap<>();
    /**
     * Null until `setListener` is called; every callback checks it and does nothing while it is
     * unset.
     */
    private MicSeatController listener;
    private ChatRoomMessage lawTipMessage;

    public ChatRoomBarrageAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        messages.add(getLawTipMessage());
    }

    /**
     * Built once and cached, so `setMessages` re-inserts the same instance at index 0 rather than
     * creating a new one each time.
     */
    private ChatRoomMessage getLawTipMessage() {
        if (lawTipMessage == null) {
            lawTipMessage = new ChatRoomMessage(0L);
            lawTipMessage.setMsgType(18);
            ChatRoomMessageData chatRoomMessageData = new ChatRoomMessageData(1, AppContext.getContext().getString(R.string.chatroom_law_tip));
            lawTipMessage.setContent(chatRoomMessageData);
        }
        return lawTipMessage;
    }

    /**
     * Appends at the end of the list without looking at sequence numbers, so a later
     * `insertMessage` may place messages after it.
     */
    public void addSystemText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatRoomMessage chatRoomMessage = new ChatRoomMessage(0L);
        chatRoomMessage.setMsgType(18);
        chatRoomMessage.setContent(new ChatRoomMessageData(1, text));
        messages.add(chatRoomMessage);
        safeNotifyDataSetChanged();
    }

    /**
     * An empty or null list is ignored and leaves the current messages in place, so this method
     * cannot be used to clear the barrage.
     */
    public void setMessages(List<ChatRoomMessage> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        messages.clear();
        messages.add(getLawTipMessage());
        messages.addAll(list);
        safeNotifyDataSetChanged();
    }

    public void addProfiles(List<UserAchievementInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (UserAchievementInfo achievement : list) {
            profileMap.put(achievement.getUid(), achievement);
        }
    }

    /**
     * Walks backwards from the newest message and inserts after the first one whose seq is not
     * greater. For example, with seqs [5, 7] and a new seq 6, index 1 (seq 7) is skipped, index 0
     * (seq 5) matches, and the message goes to index 1, giving [5, 6, 7]. If no element has a seq
     * at or below the new one, nothing is inserted.
     */
    public void insertMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        if (messages.size() > 0) {
            // insert in sequence order, skipping messages already present
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatRoomMessage msg = messages.get(i);
                // A sender and client-seq match counts as a duplicate. Only messages scanned
                // before the insertion point are checked, which means those with a higher seq plus
                // the one where insertion happens.
                if (message.getSender() == msg.getSender() && message.getClientSeq() == msg.getClientSeq()) {
                    return;
                }
                if (message.getSeq() >= msg.getSeq()) {
                    if (i == messages.size() - 1) {
                        messages.add(message);
                    } else {
                        messages.add(i + 1, message);
                    }
                    break;
                }
            }
        } else {
            messages.add(message);
        }
        // keep the list bounded; index 0 holds the law tip
        if (messages.size() > 300) {
            messages.remove(1);
        }
        safeNotifyDataSetChanged();
    }

    /**
     * Returns the seq of the last message in the list, which is the highest seq when messages come
     * in through `insertMessage`. It returns 0 when the list is empty.
     */
    public long computeItemCount() {
        if (messages.size() <= 0) {
            return 0;
        }
        ChatRoomMessage message = messages.get(messages.size() - 1);
        return message.getSeq();
    }

    public void setListener(MicSeatController listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        if (3 == viewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_barrage_sys_action, parent, false);
            itemView.findViewById(R.id.sdv_avatar).setOnClickListener(this);
            baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
        } else if (2 == viewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_barrage_sys, parent, false);
            baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
        } else if (1 == viewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_barrage_judge, parent, false);
            baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
        } else if (4 == viewType) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_barrage_gif, parent, false);
            baseRecyclerViewHolder = new ChatRoomGifMsgHolder(itemView, context);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_chatroom_barrage_text, parent, false);
            itemView.findViewById(R.id.sdv_avatar).setOnClickListener(this);
            baseRecyclerViewHolder = new BaseRecyclerViewHolder(itemView);
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        ChatRoomMessage message = messages.get(position);
        if (message == null) {
            return;
        }
        if (ChatMessageTypeEnum.isType13(message.getMsgType())) {
            bindAnswerMessage(holder, position);
        } else if (ChatMessageTypeEnum.isType18(message.getMsgType())) {
            ChatRoomMessageData data = (ChatRoomMessageData) message.getMsgData();
            if (data != null && ChatRoomMsgTypeEnum.isSpecialMessageType(data.getType())) {
                bindLinkMessage(holder, position);
            } else {
                bindSystemMessage(holder, position);
            }
        } else if (ChatMessageTypeEnum.isType6(message.getMsgType())) {
            ((ChatRoomGifMsgHolder) holder).bind(context, message);
        } else {
            bindTextMessage(holder, position);
        }
    }

    /**
     * The VIP icon is hidden first because recycled holders may still show it from an earlier row.
     */
    private void bindTextMessage(BaseRecyclerViewHolder holder, int position) {
        holder.getViewOfType(R.id.iv_vip_icon, ImageView.class).setVisibility(View.GONE);
        ChatRoomMessage msg = messages.get(position);
        if (msg != null) {
            String content;
            // Type-1 messages carry their text in `getText`, other types in `getDisplayText`; both
            // are Base64-decoded before display.
            if (ChatMessageTypeEnum.isType1(msg.getMsgType())) {
                content = Base64Utils.decode(msg.getText());
            } else {
                content = Base64Utils.decode(msg.getDisplayText());
            }
            // Accounts with bit one set show no avatar and draw the name and text in a single
            // colour, with no gender colouring.
            if (msg.getProfile() != null && AccountTypeEnum.hasBitOne(msg.getProfile().getAccountType())) {
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.GONE);
                TextView view = holder.getViewOfType(R.id.tv_content, TextView.class);
                CharSequence cs = SmileyParser.replaceSmileys(context, content, view.getTextSize(), true);
                String name = RelationUtils.getDisplayNickname(msg.getProfile().getProfileCore());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name)
                        .append(": ")
                        .append(cs);
                view.setTextColor(context.getResources().getColor(R.color.color2));
                holder.getViewOfType(R.id.tv_content, TextView.class).setText(spannableStringBuilder);
            } else {
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setVisibility(View.VISIBLE);
                // Without profile details the avatar tag is cleared, so tapping this recycled
                // avatar does not open a stale profile.
                if (msg.getProfile() == null || msg.getProfile().getProfileDetail() == null) {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setTag(R.id.tag_item_data, null);
                    SmileyParser.setSmileyText(holder.getViewOfType(R.id.tv_content, TextView.class), content);
                } else {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setTag(R.id.tag_item_data, msg.getProfile());
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(msg.getProfile().getProfileCore()));
                    if (msg.getProfile().isVip()) {
                        holder.getViewOfType(R.id.iv_vip_icon, ImageView.class).setVisibility(View.VISIBLE);
                    }
                    TextView view = holder.getViewOfType(R.id.tv_content, TextView.class);
                    view.setTextColor(context.getResources().getColor(R.color.white));
                    CharSequence cs = SmileyParser.replaceSmileys(context, content, view.getTextSize(), true);
                    String name = RelationUtils.getDisplayNickname(msg.getProfile().getProfileCore());
                    // An empty nickname falls back to the numeric user id.
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(msg.getProfile().getUserId());
                    }
                    // A seat name is appended in brackets, so "Ann" on seat "2" becomes "Ann(2)".
                    if (!TextUtils.isEmpty(msg.getSeatName())) {
                        name += "(" + msg.getSeatName() + ")";
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name)
                            .append(": ")
                            .append(cs);
                    // The span covers the name plus the colon (length + 1). For "Ann", that is
                    // characters 0 to 4, "Ann:".
                    if (GenderTypeEnum.isMale(msg.getProfile().getGender())) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#62EAD9")), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7496")), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holder.getViewOfType(R.id.tv_content, TextView.class).setText(spannableStringBuilder);
                }
            }

        }
    }

    /**
     * The name stays empty when profile details are missing, so the row then starts with ": ". The
     * right-hand icon shows whether the guess was correct.
     */
    private void bindAnswerMessage(BaseRecyclerViewHolder holder, int position) {
        ChatRoomMessage msg = messages.get(position);
        if (msg != null) {
            GameMessageData data = (GameMessageData) msg.getMsgData();
            if (data.content instanceof GuessResultData) {
                String name = "";
                if (msg.getProfile() != null && msg.getProfile().getProfileDetail() != null) {
                    name = RelationUtils.getDisplayNickname(msg.getProfile().getProfileCore());
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(msg.getSender());
                    }

                }
                TextView view = holder.getViewOfType(R.id.tv_content, TextView.class);
                CharSequence cs = SmileyParser.replaceSmileys(context, msg.getText() != null ? msg.getText() : "", view.getTextSize(), true);
                view.setText(new SpannableStringBuilder(name)
                        .append(": ")
                        .append(cs));
                if (((GuessResultData) data.content).result) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.draw_answer_icon_right, 0);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.draw_answer_icon_wrong, 0);
                }
            }
        }
    }

    private void bindSystemMessage(BaseRecyclerViewHolder holder, int position) {
        ChatRoomMessage msg = messages.get(position);
        if (msg != null) {
            ChatRoomMessageData data = (ChatRoomMessageData) msg.getMsgData();
            if (data != null) {
                TextView textView = holder.getViewOfType(R.id.tv_content, TextView.class);
                textView.setText(data.getText());
            }
        }
        // Only the first row, which holds the law tip after `setMessages`, gets a 9dp top margin.
        // The margin is reset to 0 elsewhere because layout params stay with recycled holders.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, DisplayUtils.dpToPx(context, 9.0F),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The avatar image, tag and VIP icon are cleared up front so that a recycled holder keeps none
     * of them when this message has no profile details.
     */
    private void bindLinkMessage(BaseRecyclerViewHolder holder, int position) {
        holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setImageURI4("");
        holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setTag(R.id.tag_item_data, null);
        holder.getViewOfType(R.id.iv_vip_icon, ImageView.class).setVisibility(View.GONE);
        ChatRoomMessage msg = messages.get(position);
        if (msg != null) {
            ChatRoomMessageData data = (ChatRoomMessageData) msg.getMsgData();
            if (data != null) {
                TextView view = holder.getViewOfType(R.id.tv_content, TextView.class);
                CharSequence cs = SmileyParser.replaceSmileys(context, data.getText() != null ? data.getText() : "", view.getTextSize(), true);
                if (data.getRichText() != null && data.getRichText().getItems() != null && data.getRichText().getItems().size() > 0) {
                    SpannableString ss = new SpannableString(cs);
                    for (RichTextData.RichTextItem item : data.getRichText().getItems()) {
                        int color = item.color;
                        String url = item.clickAction;
                        // Ranges that start below 0 or run past the text are skipped. For text of
                        // length 10, an item at start 8 with length 3 ends at 11 and gets no span.
                        if (item.start < 0 || item.start + item.length > cs.length()) {
                            continue;
                        }
                        // Each valid range gets a click span carrying the item's URL and colour,
                        // with this adapter passed as its first argument.
                        ss.setSpan(new UrlClickSpan(this, url, color), item.start, item.start + item.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    view.setText(ss);
                } else {
                    view.setText(cs);
                }
                if (msg.getProfile() != null && msg.getProfile().getProfileDetail() != null) {
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(msg.getProfile().getProfileCore()));
                    holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setTag(R.id.tag_item_data, msg.getProfile());
                    if (msg.getProfile().isVip()) {
                        holder.getViewOfType(R.id.iv_vip_icon, ImageView.class).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getDataCount() {
        // The count includes the law-tip row at index 0.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        ChatRoomMessage message = messages.get(position);
        if (ChatMessageTypeEnum.isType13(message.getMsgType())) {
            return 1;
        }
        if (ChatMessageTypeEnum.isType18(message.getMsgType())) {
            ChatRoomMessageData data = (ChatRoomMessageData) message.getMsgData();
            if (data != null && ChatRoomMsgTypeEnum.isSpecialMessageType(data.getType())) {
                return 3;
            }
            return 2;
        }
        if (ChatMessageTypeEnum.isType6(message.getMsgType())) {
            return 4;
        }
        return 0;
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder item) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    /**
     * Each profile dialog action is forwarded to a differently named controller method. Here the
     * profile's uid goes to `onUserLeft`, and a null profile is dropped.
     */
    @Override
    public void onFollowClick(UserProfile userProfile) {
        if (listener != null && userProfile != null) {
            listener.onUserLeft(userProfile.getUid());
        }
    }

    @Override
    public void onInviteClick(long uid) {
        if (listener != null) {
            listener.kickMic(uid);
        }
    }

    /**
     * Type 0 passes true and type 1 passes false to `updateMicState`; any other type calls
     * `recycleBitmap` instead.
     */
    @Override
    public void onMicAction(int type, long uid) {
        if (listener != null) {
            if (type == 0) {
                listener.updateMicState(true, uid);
            } else if (1 == type) {
                listener.updateMicState(false, uid);
            } else {
                listener.recycleBitmap();
            }
        }
    }

    @Override
    public void onKickOutClick(long uid) {
        if (listener != null) {
            listener.removeMic(uid);
        }
    }

    @Override
    public void onChatClick(UserProfile userProfile) {
        if (listener != null) {
            listener.onProfileUpdated(userProfile);
        }
    }

    @Override
    public void onKnockOutClick(long uid) {
        if (listener != null) {
            listener.onUserJoined(uid);
        }
    }

    @Override
    public void onUnfollowClick(UserProfile userProfile) {
        if (listener != null) {
            listener.addProfileToMic(userProfile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdv_avatar) {
            Object tag = v.getTag(R.id.tag_item_data);
            if (listener != null && tag instanceof UserProfile) {
                UserProfile userProfile = (UserProfile) tag;
                // The dialog gets the controller's active state, whether the user is on the mic,
                // the profile, and any achievement info from `addProfiles` (null if none was
                // added), with this adapter receiving its actions.
                new ChatroomProfileDialog(context)
                        .bind(listener.isActive(), listener.isUserOnMic(userProfile.getUid()), userProfile, profileMap.get(userProfile.getUid()), this).show();
            }
            StatisticsReporter.report("MULTI_CHAT_ROOM_USER_AVATAR_CLICK");
        }
    }
}
