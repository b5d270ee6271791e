/*
 * Builds a centered profile card for one chatroom user: avatar, nickname, a
 * gender/constellation/city line, follow, mic, report, knockout and kickout controls, and an
 * achievement block of charm and "electric" totals with today's progress bars. Callers construct
 * it, call bind (optionally followed by showKickoutButton), and then show it. bind stores the user
 * and role flags that later calls read. It also starts an async relation load and lays out the
 * achievement block. The dialog registers on the event bus when constructed and unregisters in
 * dismiss, so friend or follow changes can update the card while it is alive.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatroomProfileDialog extends Dialog {

    private boolean isHost;

    public ChatroomProfileDialog(@NonNull Context context) {
        // Field initializers, including clickListener, run before this body, so the listener
        // exists when bind attaches it to views.
        super(context, R.style.CenterThemeDialog);

        // The matching unregister is in dismiss; until then the two onEvent handlers below can
        // fire.
        EventBusUtils.register(this);

        // The content view must be set before any findViewById, or every lookup returns null.
        setContentView(R.layout.dialog_chatroom_profile);
        avatarView = (SogameDraweeView)this.findViewById(R.id.img_chatroom_dlg_avatar);
        reportView = (BaseTextView)this.findViewById(R.id.txt_chatroom_dlg_report);
        closeView = this.findViewById(R.id.img_chatroom_dlg_close);
        nameView = (NicknameTextView)this.findViewById(R.id.txt_chatroom_dlg_name);
        descView = (BaseTextView)this.findViewById(R.id.txt_chatroom_dlg_desc);
        inviteButton = (BaseTextView)this.findViewById(R.id.txt_chatroom_dlg_btn_invite);
        addFriendButton = (BaseTextView)this.findViewById(R.id.txt_chatroom_dlg_btn_addfriend);
        kickoutButton = (BaseTextView)this.findViewById(R.id.txt_chatroom_dlg_btn_game_kickout);
        knockoutView = this.findViewById(R.id.txt_chatroom_dlg_btn_knockout);
        sendGiftButton = (BaseTextView) findViewById(R.id.tv_btn_send_gift);

        // achievement
        achievementLine = findViewById(R.id.v_achievement_line);
        totalCharmView = (BaseTextView) findViewById(R.id.tv_total_charm);
        totalElectricView = (BaseTextView) findViewById(R.id.tv_total_electric);

        todayCharmLayout = (RelativeLayout) findViewById(R.id.rl_today_charm);
        charmAvatarView = (SogameDraweeView) findViewById(R.id.sdv_charm);
        todayCharmView = (BaseTextView) findViewById(R.id.tv_today_charm);
        charmProgress = (ProgressBar) findViewById(R.id.pb_charm);
        todayElectricLayout = (RelativeLayout) findViewById(R.id.rl_today_electric);
        electricAvatarView = (SogameDraweeView) findViewById(R.id.sdv_electric);
        todayElectricView = (BaseTextView) findViewById(R.id.tv_today_electric);
        electricProgress = (ProgressBar) findViewById(R.id.pb_electric);

        crownView = (SogameDraweeView) findViewById(R.id.sdv_crown);
        wingView = (SogameDraweeView) findViewById(R.id.sdv_wing);
        friendLabelView = (BaseTextView) findViewById(R.id.tv_friend_label);

    }

    /**
     * These fields are package-private, unlike the view fields, so other classes in this package
     * can read them.
     */
    UserProfile profile;
    boolean isFriend;
    boolean isOnMic;

    private SogameDraweeView avatarView;
    private BaseTextView reportView;
    private View closeView;
    private NicknameTextView nameView;
    private BaseTextView descView;
    private BaseTextView inviteButton;
    private BaseTextView addFriendButton;
    private BaseTextView kickoutButton;
    private View knockoutView;
    private BaseTextView sendGiftButton;
    private BaseTextView friendLabelView;

    // achievement
    private View achievementLine;
    private BaseTextView totalCharmView;
    private BaseTextView totalElectricView;
    private RelativeLayout todayCharmLayout;
    private SogameDraweeView charmAvatarView;
    private BaseTextView todayCharmView;
    private ProgressBar charmProgress;
    private RelativeLayout todayElectricLayout;
    private SogameDraweeView electricAvatarView;
    private BaseTextView todayElectricView;
    private ProgressBar electricProgress;
    private SogameDraweeView crownView;
    private SogameDraweeView wingView;

    /**
     * A single shared instance handles clicks on every control that bind and showKickoutButton
     * wire up.
     */
    private View.OnClickListener clickListener = new MemberDialogClickListener(this);
    private UserAchievementInfo rankData;

    /**
     * Callbacks a caller supplies through bind. Profile actions pass the whole UserProfile; room
     * actions pass only a uid.
     */
    public interface OnProfileActionListener {
        void onUnfollowClick(UserProfile userProfile);

        void onFollowClick(UserProfile userProfile);

        void onChatClick(UserProfile userProfile);

        void onInviteClick(long uid);

        void onKickOutClick(long uid);

        void onKnockOutClick(long uid);

        void onMicAction(int action, long userId);
    }

    OnProfileActionListener listener;

    /**
     * Rebuilds the card from scratch for one user and returns this for chaining. The role flags
     * are stored first because showKickoutButton reads them later.
     */
    public ChatroomProfileDialog bind(boolean isHost, boolean isOnMic, @NonNull UserProfile userProfile, UserAchievementInfo achievementData, @NonNull OnProfileActionListener l) {
        listener = l;
        profile = userProfile;
        this.isHost = isHost;
        this.isOnMic = isOnMic;
        rankData = achievementData;
        // This only starts the load; results come back later on the main thread, after bind has
        // returned.
        loadRelationInfo(userProfile.getUid());
        updateRankInfo(rankData);

        // isFriend comes from AccountManager.isUserId, not from a relation lookup. When it is
        // true, the follow, report and knockout controls are hidden.
        isFriend = AccountManager.getInstance().isUserId(userProfile.getUid());
        if (!isFriend) {
            addFriendButton.setVisibility(View.VISIBLE);
            // The friend label is only ever switched on here, never off, so it keeps any
            // visibility set by the layout.
            if (RelationUtils.isFriendOrSelf(userProfile.getUid())) {
                friendLabelView.setVisibility(View.VISIBLE);
            }
            // 已关注
            if (RelationUtils.isFollowing(userProfile.getUid())) {
                addFriendButton.setVisibility(View.GONE);
            } else {
                // When not yet following, the button is restyled as a white-text follow button and
                // made clickable.
                addFriendButton.setText(R.string.follow_other);
                addFriendButton.setTextColor(getContext().getResources().getColor(R.color.white));
                addFriendButton.setBackgroundResource(R.drawable.chatroom_dlg_addfriend_btn);
                addFriendButton.setOnClickListener(clickListener);
            }
        } else {
            addFriendButton.setVisibility(View.GONE);
        }
        // The branches reduce to a table. A host, isFriend false, off mic gets "invite to mic". An
        // on-mic user where exactly one of isHost and isFriend is true gets "close mic". Every
        // other case hides the button. For example, isHost=false, isFriend=true, isOnMic=true
        // shows close mic.
        if (isHost && !isFriend && !isOnMic) {
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setText(R.string.chatroom_dlg_invite_mic);
        } else if (isOnMic && (isHost && !isFriend || !isHost && isFriend)) {
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setText(R.string.chatroom_dlg_close_mic);
        } else {
            inviteButton.setVisibility(View.GONE);
        }

        reportView.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        // The non-short-circuit & gives the same result as && here, because both operands are
        // plain booleans.
        knockoutView.setVisibility(isHost & !isFriend ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(clickListener);
        reportView.setOnClickListener(clickListener);
        knockoutView.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        sendGiftButton.setOnClickListener(clickListener);

        avatarView.setSmallImage(userProfile.getAvatar());
        nameView.setText(userProfile.getNickname());
        nameView.setVipStyle(true, 4, true);
        // Caps the nickname view at 8 characters of input.
        nameView.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(8)});
        if (userProfile.hasValidAccountType()) {
            nameView.applyVipStyle();
        }
        // Builds, for example, "<gender>·<constellation>·<city text>". The constellation is added
        // only when the computed age is positive and the constellation is non-empty; the age
        // itself is never shown.
        StringBuilder builder = new StringBuilder();
        builder.append(GenderTypeEnum.getGenderName(userProfile.getGender()));
        int age = UserProfile.getAge(userProfile.getBirthday());
        final String constellation = UserProfile.getConstellation(userProfile.getBirthday());
        if (age > 0 && !TextUtils.isEmpty(constellation)) {
            builder.append("·").append(constellation);
        }

        String city = userProfile.getAddress();
        // The city part is always added, using the no-address string when the address is empty, so
        // the line always ends with "·" plus a city text.
        if (!TextUtils.isEmpty(city)) {
            final String tips = getContext().getString(R.string.chatroom_dlg_city, city);
            builder.append("·").append(tips);
        } else {
            final String tips = getContext().getString(R.string.chatroom_dlg_city_no_address);
            builder.append("·").append(tips);
        }
        descView.setText(builder.toString());
        return this;
    }

    /**
     * Must be called after bind, since it reads isHost and isFriend. When shown, it replaces the
     * invite button with the kickout button; otherwise it leaves both as bind set them.
     */
    public ChatroomProfileDialog showKickoutButton(boolean show) {
        if (isHost && show && !isFriend) {
            this.inviteButton.setVisibility(View.GONE);
            this.kickoutButton.setVisibility(View.VISIBLE);
            this.kickoutButton.setOnClickListener(clickListener);
        }
        return this;
    }

    // 更新用户的魅力值和奖励值信息
    void updateRankInfo(UserAchievementInfo rankData) {
        // Guards against running before the constructor has found the views.
        if (null == todayCharmView) {
            return;
        }

        if (rankData != null) {
            // There are four cases, each for which totals are non-empty. A missing total is hidden
            // along with the divider line, a lone remaining total is re-centered, and the
            // today-charm row is moved below whatever still shows.
            if (TextUtils.isEmpty(rankData.getCharmVal()) && TextUtils.isEmpty(rankData.getElectricVal())) {
                // 魅力值和奖励值均为空
                totalCharmView.setVisibility(View.GONE);
                totalElectricView.setVisibility(View.GONE);
                achievementLine.setVisibility(View.GONE);
                // With no totals at all, the today-charm row is moved directly under the
                // description with zero margins.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) todayCharmLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.txt_chatroom_dlg_desc);
                todayCharmLayout.setLayoutParams(layoutParams);
            } else if (TextUtils.isEmpty(rankData.getCharmVal())) {
                // 魅力值为空, 奖励值不为空
                totalCharmView.setVisibility(View.GONE);
                achievementLine.setVisibility(View.GONE);
                totalElectricView.setText(this.buildRankText(getContext().getString(R.string.profile_fortune),
                        rankData.getElectricVal()));
                // 奖励值水平居中
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        totalElectricView.getLayoutParams();
                // The rule anchoring it to the right of the charm total is removed; otherwise
                // CENTER_HORIZONTAL would conflict with it.
                layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                totalElectricView.setLayoutParams(layoutParams);
                // 下移今日魅力位置
                RelativeLayout.LayoutParams charmLayoutParams = (RelativeLayout.LayoutParams)
                        todayCharmLayout.getLayoutParams();
                charmLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_total_electric);
                todayCharmLayout.setLayoutParams(charmLayoutParams);
            } else if (TextUtils.isEmpty(rankData.getElectricVal())) {
                // 魅力值不为空，奖励为空
                totalElectricView.setVisibility(View.GONE);
                achievementLine.setVisibility(View.GONE);
                totalCharmView.setText(this.buildRankText(getContext().getString(R.string.profile_attraction),
                        rankData.getCharmVal()));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        totalCharmView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                totalCharmView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams charmLayoutParams = (RelativeLayout.LayoutParams)
                        todayCharmLayout.getLayoutParams();
                // Moves the today-charm row under the now-centered charm total.
                charmLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_total_charm);
                todayCharmLayout.setLayoutParams(charmLayoutParams);
            } else {
                totalCharmView.setText(this.buildRankText(getContext().getString(R.string.profile_attraction),
                        rankData.getCharmVal()));
                totalElectricView.setText(this.buildRankText(getContext().getString(R.string.profile_fortune),
                        rankData.getElectricVal()));
            }

            // 今日魅力
            AchievementRule charmRule = ChatRoomManager.getInstance().getCrownRule(rankData.getCrownLevel());
            if (charmRule != null) {
                this.charmAvatarView.setImageURI(charmRule.getSymbolIcon());
                // A positive next-level score means progress toward a next level. With score 30
                // and next 120, the text shows 30 and 120, and progress is (int)(30/120f*100) =
                // 25. The float cast makes the division fractional before scaling.
                if (charmRule.getNextLevelScore() > 0) {
                    this.todayCharmView.setText(this.getContext().getString(R.string.today_obtain_charm,
                            rankData.getCrownScore(), charmRule.getNextLevelScore()));
                    charmProgress.setProgress((int) ((float) rankData.getCrownScore() / charmRule.getNextLevelScore() * 100));
                } else {
                    // With no next-level score, the "top" text shows only the score. The bar is
                    // full when the rule is the max level and empty otherwise.
                    this.todayCharmView.setText(this.getContext().getString(R.string.today_obtain_charm_top,
                            rankData.getCrownScore()));
                    if (charmRule.isMaxLevel()) {
                        charmProgress.setProgress(100);
                    } else {
                        charmProgress.setProgress(0);
                    }
                }
                this.crownView.setImageURI(charmRule.getDecorationIcon());
            }

            // 今日奖励
            AchievementRule electricRule = ChatRoomManager.getInstance().getWingRule(rankData.getWingLevel());
            if (electricRule != null) {
                this.electricAvatarView.setImageURI(electricRule.getSymbolIcon());
                if (electricRule.getNextLevelScore() > 0) {
                    this.todayElectricView.setText(this.getContext().getString(R.string.today_give_electric,
                            rankData.getWingScore(), electricRule.getNextLevelScore()));
                    electricProgress.setProgress((int) ((float) rankData.getWingScore() / electricRule.getNextLevelScore() * 100));
                } else {
                    this.todayElectricView.setText(this.getContext().getString(R.string.today_give_electric_top,
                            rankData.getWingScore()));
                    if (electricRule.isMaxLevel()) {
                        electricProgress.setProgress(100);
                    } else {
                        electricProgress.setProgress(0);
                    }
                }
                this.wingView.setImageURI(electricRule.getDecorationIcon());
            }
        } else {
            // 隐藏魅力值、奖励值
            achievementLine.setVisibility(View.GONE);
            totalCharmView.setVisibility(View.GONE);
            totalElectricView.setVisibility(View.GONE);
            todayCharmLayout.setVisibility(View.GONE);
            todayElectricLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendGiftButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.txt_chatroom_dlg_desc);
            sendGiftButton.setLayoutParams(layoutParams);
        }
    }

    // 构建标题加灰色粗体数值的两行文本
    private SpannableStringBuilder buildRankText(String title, String beans) {
        // The result is the title, a line break, then the value in gray bold. The spans cover only
        // the value, so the title keeps the view's default style.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        spannableStringBuilder.append("\n");
        SpannableString spannableString = new SpannableString(beans);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray_7e7e7e)), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.append(spannableString);

        return spannableStringBuilder;
    }

    private void loadRelationInfo(final long uid) {
        // Non-positive uids skip the load.
        if (uid <= 0) {
            return;
        }
        // The RoomDataSubscriber source runs on the io scheduler, and ChatRoomDataConsumer
        // receives on the main thread so it can touch views. Both get this dialog.
        Observable.create(new RoomDataSubscriber(this, uid)).
                subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(
                new ChatRoomDataConsumer(this));
    }

    /**
     * Runs on the main thread from the event handlers. It only shows the friend label and hides
     * the follow button; it never reverses either, so an unfollow does not bring the button back.
     */
    private void refreshFriendState() {
        if (profile == null || addFriendButton == null) {
            return;
        }
        // 已朋友或已关注
        if (RelationUtils.isFriendOrSelf(profile.getUid())) {
            friendLabelView.setVisibility(View.VISIBLE);
        }
        if (RelationUtils.isFollowing(profile.getUid())) {
            addFriendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Unregistered before the dismiss itself, so no event handler runs against a closing
        // dialog.
        EventBusUtils.unregister(this);
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent e) {
        refreshFriendState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder e) {
        refreshFriendState();
    }
}
