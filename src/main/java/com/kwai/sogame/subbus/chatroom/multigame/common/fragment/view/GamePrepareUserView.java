/*
 * Draws one seat of a multiplayer game's waiting area in one of three states. It can be an empty
 * join slot (clearUser), a bound player with name, avatar, gender and mic icon, prepared mark, and
 * crown and wing decorations (bindUser), or a blocked slot (showBlocked). Apart from that,
 * targetUserId, animationPlayed and giftRotation drive a spinning highlight that shows only while
 * the bound uid equals the target uid. Its entry animation plays once until resetGift. Clicks go
 * through GamePrepareUserClickListener, which reads profile and the two listener fields directly,
 * so those fields are package-private.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserInGameStatusEnum;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomBezierInterpolator;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomVoiceTextureView;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.Map;

public class GamePrepareUserView extends RelativeLayout {
    /**
     * These dp sizes are converted to pixels once, at class load, with the application context.
     */
    private static final int  AVATAR_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 50f);
    private static final int  VOICE_ICON_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 24f);
    private static final int  AVATAR_TOP_MARGIN = DisplayUtils.dip2px(AppContext.getContext(), 20f);
    private static final int  BORDER_TOP_MARGIN = DisplayUtils.dip2px(AppContext.getContext(), 18f);
    private static final int GIFT_TOP_MARGIN = DisplayUtils.dip2px(AppContext.getContext(),1f);
    private SogameDraweeView avatarView;
    private BaseImageView borderIv;
    private TextView nameText;
    private SogameDraweeView crownView;
    private SogameDraweeView wingView;
    private BaseImageView genderIcon;
    private BaseImageView applyJoinButton;
    private BaseImageView preparedIcon;
    private BaseImageView giftChooseIcon;
    private BaseImageView blockedIcon;

    /**
     * Null means the seat is empty. Only bindUser sets it and clearUser clears it, and the click
     * listener, isTargetSelected and collectVoiceInfo all test it.
     */
    UserProfile                   profile;
    private ChatRoomUserStatus    userStatus;
    private UserAchievementInfo chatRoomUser;
    /**
     * Cached so that setJoinDisabled changes the button only when the flag actually changes. It
     * starts false, so a first call of setJoinDisabled(false) does nothing.
     */
    private boolean               joinDisabled;
    /**
     * This is the uid of the gift target, compared with profile's uid. resetGift sets it back to
     * 0.
     */
    private long targetUserId;
    /**
     * Only resetGift clears this flag, so later targets and rebinds skip the entry animation.
     */
    private boolean animationPlayed;
    /**
     * Holds the current infinitely repeating rotation so it can be cancelled. Without cancelling,
     * it would keep spinning after the highlight is hidden.
     */
    private ObjectAnimator giftRotation;
    OnGameActionListener gameActionListener;
    AvatarClickListener           profileClickListener;
    private boolean               blocked;

    /**
     * Field initializers run after super() and before the constructor body, so this is already set
     * when initViews attaches it.
     */
    private SafeClickListener clickListener = new GamePrepareUserClickListener(this);

    public GamePrepareUserView(Context context) {
        super(context);
        initViews();
    }

    public GamePrepareUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GamePrepareUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, and the other methods use the looked-up views without null
     * checks.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_chatroom_game_prepare_user, this);
        giftChooseIcon = (BaseImageView)findViewById(R.id.gift_choose_iv);
        avatarView = (SogameDraweeView) findViewById(R.id.avatar_dv);
        borderIv = (BaseImageView) findViewById(R.id.border_iv);
        // Only the avatar and the join button get the shared click listener. It tells them apart
        // by view id.
        avatarView.setOnClickListener(clickListener);

        nameText = findViewById(R.id.name_tv);
        crownView = findViewById(R.id.crown_dv);
        wingView = findViewById(R.id.wing_dv);
        genderIcon = findViewById(R.id.mic_gender_iv);
        applyJoinButton = findViewById(R.id.apply_join_btn);
        applyJoinButton.setOnClickListener(clickListener);
        preparedIcon = findViewById(R.id.prepared_iv);
        blockedIcon = findViewById(R.id.blocked_iv);
    }

    public void setVerticalOffset(int verticalOffset) {
        // The offset is scaled to two thirds with integer math. For example, an offset of 30
        // becomes 20 and each top margin drops by 20 px, while 1 becomes 0.
        verticalOffset = verticalOffset * 2 / 3;
        ((MarginLayoutParams) avatarView.getLayoutParams()).topMargin = AVATAR_TOP_MARGIN - verticalOffset;
        ((MarginLayoutParams) borderIv.getLayoutParams()).topMargin = BORDER_TOP_MARGIN - verticalOffset;
        // The avatar and border params above are changed in place. Only the gift icon goes through
        // setLayoutParams, which requests a new layout.
        MarginLayoutParams params = (MarginLayoutParams)
                giftChooseIcon.getLayoutParams();
        params.topMargin = GIFT_TOP_MARGIN - verticalOffset;
        giftChooseIcon.setLayoutParams(params);
    }

    /**
     * Expects profile to be set. It leaves the prepared icon to updateStatusIcons and swaps the
     * join button and blocked icon for the player's parts.
     */
    private void bindProfile() {
        nameText.setText(profile.getNickname());
        avatarView.setSmallImage(profile.getAvatar());
        avatarView.setVisibility(VISIBLE);
        borderIv.setVisibility(VISIBLE);
        applyJoinButton.setVisibility(GONE);
        crownView.setVisibility(VISIBLE);
        wingView.setVisibility(VISIBLE);
        genderIcon.setVisibility(VISIBLE);
        blockedIcon.setVisibility(GONE);
    }

    /**
     * A null status leaves the prepared and gender icons unchanged. Any gender that isMale rejects
     * gets the female icons, and openLinkMic picks the mic-on or mic-off version.
     */
    private void updateStatusIcons() {
        if (userStatus != null) {
            if (ChatRoomUserInGameStatusEnum.isPrepared(userStatus.userInGameStatus)) {
                preparedIcon.setVisibility(VISIBLE);
            } else {
                preparedIcon.setVisibility(GONE);
            }

            if (GenderTypeEnum.isMale(profile.getGender())) {
                genderIcon.setImageResource(userStatus.openLinkMic ? R.drawable.chatroom_mic_male : R.drawable.chatroom_micoff_male);
            } else {
                genderIcon.setImageResource(userStatus.openLinkMic ? R.drawable.chatroom_mic_female : R.drawable.chatroom_micoff_female);
            }
        }
    }

    /**
     * Both decorations are cleared first, so a user with no achievement info or an unknown level
     * never keeps the last user's crown or wing.
     */
    private void loadRoomAvatars() {
        crownView.setSmallImage(null);
        wingView.setSmallImage(null);
        if (chatRoomUser != null) {
            AchievementRule rule = ChatRoomManager.getInstance().getCrownRule
                    (chatRoomUser.getCrownLevel());
            if (rule != null) {
                crownView.setBigImage(rule.getDecorationIcon());
            }

            rule = ChatRoomManager.getInstance().getWingRule
                    (chatRoomUser.getWingLevel());
            if (rule != null) {
                wingView.setBigImage(rule.getDecorationIcon());
            }
        }
    }

    /**
     * A null profile is ignored completely, so status and decorations are not updated either.
     * Because clearUser nulls profile, the first bind after it always rebinds.
     */
    public void bindUser(UserProfile profile, ChatRoomUserStatus chatRoomUserStatus,
                         UserAchievementInfo chatRoomUser) {
        if (profile == null) {
            return;
        }

        // With the same uid, only status and decorations refresh. The name, avatar and gift
        // highlight are re-evaluated only for a new user.
        if (this.profile == null || this.profile.getUid() != profile.getUid()) {
            this.profile = profile;
            bindProfile();
            updateGiftChoose();
        }

        // Status and achievement info are replaced on every call, even with null.
        this.userStatus = chatRoomUserStatus;
        updateStatusIcons();

        this.chatRoomUser = chatRoomUser;
        loadRoomAvatars();
    }

    /**
     * targetUserId and animationPlayed are kept. Rebinding the target's uid later restarts the
     * rotation without the entry animation.
     */
    public void clearUser() {
        profile = null;
        nameText.setText(R.string.chatroom_multi_game_join);
        // INVISIBLE keeps the avatar's layout space, unlike the GONE used for the other parts.
        avatarView.setVisibility(INVISIBLE);
        borderIv.setVisibility(GONE);
        crownView.setVisibility(GONE);
        wingView.setVisibility(GONE);
        genderIcon.setVisibility(GONE);
        applyJoinButton.setVisibility(VISIBLE);
        preparedIcon.setVisibility(GONE);
        blockedIcon.setVisibility(GONE);
        // clearAnimation stops view animations and cancelGiftRotation stops the ObjectAnimator.
        // The highlight uses both kinds, so both are needed.
        giftChooseIcon.clearAnimation();
        cancelGiftRotation();
        giftChooseIcon.setVisibility(GONE);
    }

    public void setJoinDisabled(boolean disabled) {
        if (joinDisabled != disabled) {
            joinDisabled = disabled;
            if (disabled) {
                applyJoinButton.setEnabled(false);
                applyJoinButton.setAlpha(0.5f);
            } else {
                applyJoinButton.setEnabled(true);
                applyJoinButton.setAlpha(1f);
            }
        }
    }

    /**
     * Calling this on every seat lets each one decide at once whether to show or hide its
     * highlight.
     */
    public void setTargetUserId(long uid) {
        targetUserId = uid;
        updateGiftChoose();
    }

    /**
     * For example, bound uid 42 and target 42 start the animation, while target 7, target 0 after
     * resetGift, or an empty seat hide it.
     */
    private void updateGiftChoose() {
        if (profile == null || profile.getUid() != targetUserId) {
            giftChooseIcon.clearAnimation();
            cancelGiftRotation();
            giftChooseIcon.setVisibility(GONE);
        } else {
            playGiftAnimation(giftChooseIcon);
        }
    }

    /**
     * Clearing animationPlayed lets the next selected target play the fade-and-scale entry again.
     */
    public void resetGift() {
        targetUserId = 0L;
        animationPlayed = false;
        giftChooseIcon.clearAnimation();
        cancelGiftRotation();
        giftChooseIcon.setVisibility(GONE);
    }

    /**
     * Nulling the reference makes repeated calls harmless and lets playGiftAnimation tell whether
     * a rotation is running.
     */
    private void cancelGiftRotation() {
        if (giftRotation != null) {
            giftRotation.cancel();
            giftRotation = null;
        }
    }

    public boolean isTargetSelected() {
        return profile != null && profile.getUid() == targetUserId;
    }

    /**
     * Returns {x, y} of the avatar in window coordinates, which are meaningful only after layout.
     */
    public int[] getAvatarLocationInWindow() {
        int[] location = new int[2];
        avatarView.getLocationInWindow(location);
        return location;
    }

    /**
     * Any earlier rotation is cancelled first, so each call leaves exactly one infinite rotator,
     * turning once every 6000 ms at linear speed.
     */
    private void playGiftAnimation(View view) {
        if (view == null) {
            return;
        }

        view.clearAnimation();
        cancelGiftRotation();
        view.setVisibility(View.VISIBLE);
        ObjectAnimator selectRotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        selectRotation.setDuration(6000);
        selectRotation.setInterpolator(new LinearInterpolator());
        selectRotation.setRepeatCount(ObjectAnimator.INFINITE);
        giftRotation = selectRotation;

        // the entry animation is played only once until the gift target is reset
        if (!animationPlayed) {
            animationPlayed = true;

            // All three entry animators last 300 ms and run alongside the rotation. The alpha goes
            // 0 to 1, and the scale goes 2.4 to 0.8 and then 0.8 to 1, so the whole entry takes
            // 600 ms.
            ObjectAnimator startAnimAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            startAnimAlpha.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1));
            startAnimAlpha.setDuration(300);

            AnimatorSet startAnimSet2 = new AnimatorSet();
            ObjectAnimator startAnimScaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
            ObjectAnimator startAnimScaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
            startAnimSet2.setDuration(300);
            startAnimSet2.setInterpolator(new ChatRoomBezierInterpolator(0.25, 0, 0.5, 1));
            startAnimSet2.play(startAnimScaleX2).with(startAnimScaleY2);

            AnimatorSet startAnimSet = new AnimatorSet();
            ObjectAnimator startAnimScaleX = ObjectAnimator.ofFloat(view, "scaleX", 2.4f, 0.8f);
            ObjectAnimator startAnimScaleY = ObjectAnimator.ofFloat(view, "scaleY", 2.4f, 0.8f);
            startAnimSet.setDuration(300);
            startAnimSet.setInterpolator(new ChatRoomBezierInterpolator(0.2, 0.2, 0.7, 1));
            // before() chains the settle-back set after the overshoot set, so starting
            // startAnimSet alone runs both in order.
            startAnimSet.play(startAnimScaleX).with(startAnimScaleY).before(startAnimSet2);

            startAnimAlpha.start();
            startAnimSet.start();
        }
        selectRotation.start();
    }

    /**
     * The click listener reads this at click time, so it may be set or replaced after the view is
     * built.
     */
    public void setGameActionListener(OnGameActionListener gameActionListener) {
        this.gameActionListener = gameActionListener;
    }

    public void setProfileClickListener(AvatarClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * The name text is hidden here too, and the join button, which is also hidden, cannot take
     * clicks.
     */
    public void showBlocked() {
        blocked = true;
        avatarView.setVisibility(INVISIBLE);
        borderIv.setVisibility(GONE);
        nameText.setVisibility(GONE);
        crownView.setVisibility(GONE);
        wingView.setVisibility(GONE);
        genderIcon.setVisibility(GONE);
        applyJoinButton.setVisibility(GONE);
        preparedIcon.setVisibility(GONE);
        blockedIcon.setVisibility(VISIBLE);
    }

    /**
     * Nothing is added for an empty seat or a silent user, because only a volume above 0 produces
     * a circle. Keys are the uid as a string, so a second entry for the same user overwrites the
     * first.
     */
    public void collectVoiceInfo(Map<String, ChatRoomVoiceTextureView.VoiceCircle> voiceCircleMap, float x
            , float y, float scrollViewTop) {
        if (profile == null || avatarView == null) {
            return;
        }

        float volume = LinkMicManager.getInstance().getVolume(profile.getUid());
        if (volume > 0) {
            // center of the avatar in the parent's coordinates
            int cx = (int)(x + this.getX() + avatarView.getX() + (AVATAR_SIZE >> 1));
            // For example, y=500, scrollViewTop=200, getY 40, avatar getY 10 and AVATAR_SIZE 150
            // px give cy = 500-200+40+10+75 = 425, truncated to int.
            int cy = (int)(y - scrollViewTop + this.getY() + avatarView.getY() + (AVATAR_SIZE >> 1));
            ChatRoomVoiceTextureView.VoiceCircle circle = new ChatRoomVoiceTextureView
                    .VoiceCircle(cx, cy, VOICE_ICON_SIZE, volume);
            voiceCircleMap.put(String.valueOf(profile.getUid()), circle);
        }
    }
}
