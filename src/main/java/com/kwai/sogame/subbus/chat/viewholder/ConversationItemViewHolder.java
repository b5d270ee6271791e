package com.kwai.sogame.subbus.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.cloud.SendingMessageCache;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.ui.FilledCircleLoadingView;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;

public class ConversationItemViewHolder extends BaseRecyclerViewHolder {
    private String logTag;

    /**
     * These are static and shared by all instances. Every constructor recomputes them from its own
     * item view context.
     */
    private static int horizontalPadding;
    private static int verticalPadding;

    public ConversationItemViewHolder(View itemView) {
        super(itemView);
        logTag = "ConversationItemViewHolder";
        TextView nameTv = getViewOfType(R.id.name_tv, TextView.class);
        nameTv.getPaint().setFakeBoldText(true);

        // Index 1 marks the plain conversation row.
        setIndex(1);

        horizontalPadding = DisplayUtils.dp2px(itemView.getContext(), 5);
        verticalPadding = DisplayUtils.dp2px(itemView.getContext(), 1);
    }

    public void bindItem(ChatConversation data) {
        itemView.setTag(R.id.tag_item_data, data);
        if (data != null) {
            // The placeholder and rounding are set again on every bind because holders are
            // recycled. Multiplayer targets then get their own placeholder and no rounding.
            GenericDraweeHierarchy holder = getViewOfType(R.id.avatar, AvatarFrameView.class).getAvatarView().getHierarchy();
            holder.setPlaceholderImage(R.drawable.bg_default_avatar_44dp);
            holder.setRoundingParams(RoundingParams.asCircle());
            // Hides the unread count, content, time stamp, progress ring, medal and travel icon.
            // The branches below then only need to show what applies.
            resetViews();
            if (TargetTypeEnum.isMulti(data.getTargetType())) {
                holder.setPlaceholderImage(R.drawable.default_user_multiplayer);
                holder.setRoundingParams(null);
            }

            if (data.getUnreadCount() > 0) {
                TextView unreadCountTv = getViewOfType(R.id.unread_count, TextView.class);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unreadCountTv.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                unreadCountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                unreadCountTv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // Counts above 99 are capped, e.g. 100 shows "99+" and 42 shows "42".
                unreadCountTv.setText(data.getUnreadCount() > 99 ? "99+" : String.valueOf(data.getUnreadCount()));
                unreadCountTv.setVisibility(View.VISIBLE);
            }

            ProfileCore core;
            // Falls back to a profile lookup. If both are null, the target id is shown as the
            // name.
            if (data.getProfile() == null) {
                core = RelationUtils.findProfileCore(data.getTarget(), false, false);
            } else {
                core = data.getProfile();
            }

            //头像信息
            if (core != null) {
                getViewOfType(R.id.avatar, AvatarFrameView.class).loadAvatarAndFrame(core.getAvatar(), core.getAvatarFrame());
                // The official/VIP marks of this row come from the conversation's priority bits below; the avatar
                // view has no badge of its own.
            }

            String conversationName = core == null ? String.valueOf(data.getTarget()) : core.getDisplayName();

            boolean showUserTitle = false;
            // The title is shown only when it is valid and the config enables it. Otherwise any
            // title view left from an earlier bind is removed.
            if (core != null && core.getUserTitle() != null && core.getUserTitle().isValid() && GlobalConfig.isRankTitleShownInChat()) {
                bindUserTitle(core.getUserTitle());
                showUserTitle = true;
            } else {
                removeUserTitle();
            }

            NicknameTextView nameTv = getViewOfType(R.id.name_tv, NicknameTextView.class);
            nameTv.setText(SmileyParser.replaceSmileys(AppContext.getContext(), conversationName, AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.text_16), true));
            // Target 10000 gets 220dp. Other rows get 90dp when a title sits right of the name and
            // 180dp without one.
            if (data.getTarget() == 10000) {
                nameTv.setMaxWidth(DisplayUtils.dp2px(itemView.getContext(), 220));
            } else {
                if (showUserTitle) {
                    nameTv.setMaxWidth(DisplayUtils.dp2px(itemView.getContext(), 90));
                } else {
                    nameTv.setMaxWidth(DisplayUtils.dp2px(itemView.getContext(), 180));
                }
            }
            nameTv.setVipStyle(true, 4, false);
            // Bit two of priority2 selects the vip name style. Bit one, below, selects the
            // official tag.
            if (AccountTypeEnum.hasBitTwo(data.getPriority2())) {
                nameTv.applyVipStyle();
            } else {
                nameTv.resetStyle();
            }

            // Content is bound only when a latest message exists. Otherwise it stays invisible
            // from resetViews.
            if (data.getLatestMsg() != null) {
                ConversationData.MsgContent msg = data.getLatestMsg();
                if (msg != null) {
                    bindContent(data.getSummary(), msg, getViewOfType(R.id.content_tv, TextView.class), data.getTarget(), data.getTargetType());
                }
            }

            if (AccountTypeEnum.hasBitOne(data.getPriority2())) {
                showOfficialTag();
            } else {
                hideOfficialTag();
            }

            boolean isOnline = data.getOnlineStatus() != null && data.getOnlineStatus().isOnline();
            getView(R.id.online_light).setVisibility(isOnline ? View.VISIBLE : View.GONE);

            getViewOfType(R.id.time_stamp, TextView.class).setVisibility(View.VISIBLE);
            getViewOfType(R.id.time_stamp, TextView.class).setText(data.getTitle());

            //好友音符勋章
            if (data.getFriend() != null) {
                // Levels 1 to 6 map to note drawables. Level 0 or any other value gives resource
                // 0.
                getViewOfType(R.id.iv_friend_medal, BaseImageView.class).setImageResource(getNoteHeadRes(data.getFriend()));
                getView(R.id.iv_friend_medal).setVisibility(View.VISIBLE);
            } else {
                getView(R.id.iv_friend_medal).setVisibility(View.INVISIBLE);
            }
            // Non-friends with an expiry get a progress ring and no medal. Friends or self keep
            // the medal state set above.
            if (!RelationUtils.isFriendOrSelf(data.getTarget())) {
                if (data.getExpireAt() > 0) {
                    getView(R.id.iv_friend_medal).setVisibility(View.GONE);
                    long curServerTime = ServerTimeManager.getInstance().getServerTime(false);
                    int times = 100;
                    if (curServerTime > data.getExpireAt()) {
                        times = 100;
                    } else {
                        // Elapsed share of the window in percent, e.g. effectiveFrom 1000,
                        // expireAt 2000 and now 1500 give 50. Past expireAt it stays 100.
                        times = (int) ((curServerTime - data.getEffectiveFrom()) * 100 / (data.getExpireAt() - data.getEffectiveFrom()));
                    }
                    getView(R.id.loading_view).setVisibility(View.VISIBLE);
                    getViewOfType(R.id.loading_view, FilledCircleLoadingView.class).setProgress(times);
                } else {
                    getView(R.id.loading_view).setVisibility(View.GONE);
                }
            }

            if (data.isPinned()) {
                if (itemView instanceof ViewGroup) {
                    // Any earlier icon is removed first so a recycled holder never stacks two
                    // travel icons.
                    clearTravelIcon();

                    BaseImageView iv = new BaseImageView(itemView.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DisplayUtils.dp2px(itemView.getContext(), 5);
                    params.bottomMargin = DisplayUtils.dp2px(itemView.getContext(), 3);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ABOVE, R.id.center_line);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.name_tv);
                    iv.setLayoutParams(params);
                    iv.setImageResource(R.drawable.travel_icon_session);
                    iv.setTag(R.id.tag_travel);
                    ((ViewGroup) itemView).addView(iv);
                }
            } else {
                clearTravelIcon();
            }
        }
    }

    public void clearTravelIcon() {
        // The icon is found by its tag, the Integer value of R.id.tag_travel, compared by equals.
        View travelIcon = itemView.findViewWithTag(R.id.tag_travel);
        if (itemView instanceof ViewGroup && travelIcon != null) {
            ((ViewGroup) itemView).removeView(travelIcon);
        }
    }

    private void bindUserTitle(UserTitle userTitle) {
        if (itemView instanceof ViewGroup) {
            // Removes any earlier title view so each item holds at most one.
            View oldView = itemView.findViewWithTag(R.id.tv_title);
            if (oldView instanceof GameRankLevelTitleView) {
                ((ViewGroup) itemView).removeView(oldView);
            }

            GameRankLevelTitleView titleView = new GameRankLevelTitleView(itemView.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dp2px(itemView.getContext(), 4);
            params.bottomMargin = DisplayUtils.dp2px(itemView.getContext(), -3);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ABOVE, R.id.center_line);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.name_tv);
            titleView.setLayoutParams(params);
            titleView.setTag(R.id.tv_title);

            titleView.setText(userTitle.name);
            titleView.setLevel(userTitle.type);
            // 460 is in pixels, not dp, unlike the other sizes here.
            titleView.setMaxWidth(460);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setIconSize(DisplayUtils.dp2px(itemView.getContext(), 30.0f), DisplayUtils.dp2px(itemView.getContext(), 30.0f));

            ((ViewGroup) itemView).addView(titleView);
        }
    }

    private void removeUserTitle() {
        View oldView = itemView.findViewWithTag(R.id.tv_title);
        if (itemView instanceof ViewGroup && oldView != null) {
            ((ViewGroup) itemView).removeView(oldView);
        }
    }

    public void resetViews() {
        // Run at the start of each bind so that no state from a recycled row shows through.
        getViewOfType(R.id.avatar, AvatarFrameView.class).loadAvatarAndFrame("", "");
        getViewOfType(R.id.unread_count, TextView.class).setVisibility(View.GONE);
        getViewOfType(R.id.content_tv, TextView.class).setVisibility(View.INVISIBLE);
        getViewOfType(R.id.time_stamp, TextView.class).setVisibility(View.GONE);
        getViewOfType(R.id.loading_view, FilledCircleLoadingView.class).setVisibility(View.GONE);
        getView(R.id.iv_friend_medal).setVisibility(View.GONE);
        clearTravelIcon();
    }

    private void bindContent(CharSequence summary, ConversationData.MsgContent msg, TextView contentTv, long target, int targetType) {
        contentTv.setBackground(null);
        contentTv.setPadding(0,0,0,0);
        contentTv.setText(summary);
        contentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The fail icon appears only when the status passes isSent and the cache reports this
        // clientSeq as neither sending nor recent.
        if (ChatMessageOutboundStatusEnum.isSent(msg.outboundStatus) && !SendingMessageCache.getInstance().isSending(msg.clientSeq) && !SendingMessageCache.getInstance().isRecent(msg.clientSeq)) {
            contentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_sendfail_s, 0, 0, 0);
        }
        contentTv.setVisibility(View.VISIBLE);
    }

    private void showOfficialTag() {
        // The tag_item_view tag holds the added tag view. While it is set, repeated calls add
        // nothing, so at most one tag exists per item.
        if (itemView.getTag(R.id.tag_item_view) == null) {
            Context context = itemView.getContext();
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.official_tag_bg);
            textView.setPadding(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(context.getResources().getColor(R.color.maincolor_01));
            textView.setText(R.string.official);
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.name_tv);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.name_tv);
            params.setMargins(DisplayUtils.dp2px(context, 4.5f), DisplayUtils.dp2px(context, 1), 0, 0);
            getViewOfType(R.id.rl_container, RelativeLayout.class).addView(textView, params);
            itemView.setTag(R.id.tag_item_view, textView);
        }
    }

    private void hideOfficialTag() {
        RelativeLayout rl = getViewOfType(R.id.rl_container, RelativeLayout.class);
        if (itemView.getTag(R.id.tag_item_view) != null) {
            // The tag is cleared before the view is removed. Any exception in this block is
            // swallowed.
            try {
                TextView tv = (TextView) itemView.getTag(R.id.tag_item_view);
                itemView.setTag(R.id.tag_item_view, null);
                rl.removeView(tv);
            } catch (Exception e) {
            }
        }

    }

    private int getNoteHeadRes(UserMedalData data) {
        // Only levels 1 to 6 have a drawable. Everything else returns 0.
        switch (data.curLevel) {
            case 0:
                return 0;
            case 1:
                return R.drawable.note_01_head;
            case 2:
                return R.drawable.note_02_head;
            case 3:
                return R.drawable.note_03_head;
            case 4:
                return R.drawable.note_04_head;
            case 5:
                return R.drawable.note_05_head;
            case 6:
                return R.drawable.note_06_head;
            default:
                return 0;
        }
    }
}
