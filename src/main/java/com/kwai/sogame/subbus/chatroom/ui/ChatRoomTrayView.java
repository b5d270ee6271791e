/*
 * A gift notice strip for a chat room. bindGift fills in the sender's avatar and name, the
 * gender-coloured target name, the gift icon and the count. It then plays a Lottie flash, a
 * fade-in of the whole tray and a pop animation on the count. Clicking opens ChatroomProfileDialog
 * for the sender, with tray state, send permission and relation taken from TrayListener. The
 * dialog's action callbacks are forwarded to a MicSeatController. shown follows the last value
 * passed through setVisibility.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.adapter.MicSeatController;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

public class ChatRoomTrayView extends ConstraintLayout implements View.OnClickListener,
        ChatroomProfileDialog.OnProfileActionListener {
    private SogameDraweeView avatarView;
    private SogameDraweeView giftView;
    private NicknameTextView fromName;
    private BaseTextView toText;
    private BaseTextView numText;
    private LottieAnimationView flashView;

    /**
     * Last data passed to bindGift, possibly null; onClick reads it.
     */
    private ChatRoomGift giftInfo;

    private ObjectAnimator alphaAnimator = null;
    private AnimatorSet flashAnimator = null;
    private AnimatorSet scaleAnimator = null;

    TrayListener listener;
    private MicSeatController actionHandler;

    /**
     * Starts true and changes only through this class's setVisibility override.
     */
    private boolean shown = true;

    public ChatRoomTrayView(Context context) {
        super(context);
        initViews(context);
    }

    public ChatRoomTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatRoomTrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.chatroom_tray_view, this);
        avatarView = (SogameDraweeView) findViewById(R.id.sdv_avatar);
        giftView = (SogameDraweeView) findViewById(R.id.sdv_gift);
        fromName = (NicknameTextView) findViewById(R.id.tv_from);
        toText = (BaseTextView) findViewById(R.id.tv_to);
        numText = (BaseTextView) findViewById(R.id.tv_num);
        flashView = (LottieAnimationView) findViewById(R.id.lottie_flash);
        numText.setTypeface(AppUtils.getGameYuanTypeface(getContext()));
        fromName.getPaint().setFakeBoldText(true);
        setOnClickListener(this);
        initAnimators();
    }

    private void initAnimators() {
        flashView.setImageAssetsFolder("lottie/images");
        flashView.setAnimation("lottie/gift_lottie_flashlight.json");
        // Fades the whole tray in from transparent over 60 ms each time playFlash runs.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0F, 1.0F);
        alphaAnimator.setDuration(60);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        // Final stage: the count grows from 0.75 back to full size with a Bezier curve.
        scaleAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(numText, "scaleX", 0.75f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(numText, "scaleY", 0.75f, 1.0f);
        scaleAnimator.setDuration(200);
        scaleAnimator.setInterpolator(new ChatRoomBezierInterpolator(0.5, 0, 0.6, 1));
        scaleAnimator.play(scaleXAnimator).with(scaleYAnimator);

        flashAnimator = new AnimatorSet();
        ObjectAnimator numAlphaAnimator1 = ObjectAnimator.ofFloat(numText, "alpha", 0.0f, 1.0f);
        if (numAlphaAnimator1 != null) {
            numAlphaAnimator1.setDuration(280);
            numAlphaAnimator1.setInterpolator(new LinearInterpolator());
        }
        ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(numText, "scaleX", 3.2f, 0.75f);
        ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(numText, "scaleY", 3.2f, 0.75f);
        flashAnimator.setDuration(280);
        flashAnimator.setInterpolator(new ChatRoomBezierInterpolator(0, 0, 0.5, 1));
        // After a 160 delay, the count fades in while shrinking from 3.2 to 0.75, and then
        // scaleAnimator takes it from 0.75 to 1. The shared 0.75 means the count does not jump
        // between stages.
        flashAnimator.play(numAlphaAnimator1)
                .with(scaleXAnimator1)
                .with(scaleYAnimator1)
                .after(160)
                .before(scaleAnimator);
    }

    /**
     * The running Lottie flash is cancelled before restarting. Before each play, a
     * TrayAnimationListener holding this tray, the position and the gift is added.
     */
    private void playFlash(int position, ChatRoomGift gift) {
        flashView.cancelAnimation();
        flashView.addAnimatorListener(new TrayAnimationListener(this, position, gift));
        flashView.playAnimation();
        alphaAnimator.start();
        flashAnimator.start();
    }

    /**
     * shown is true only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            shown = true;
        } else {
            shown = false;
        }
    }

    public boolean isTrayShown() {
        return shown;
    }

    @Override
    public void onClick(View v) {
        // The dialog needs a listener, bound gift data and a sender profile; without any of them
        // the click does nothing.
        if (listener == null || giftInfo == null || giftInfo.getSenderProfile() == null) {
            return;
        }
        // The first argument comes from listener.isTrayShown(), not from this view's own
        // isTrayShown.
        new ChatroomProfileDialog(getContext()).bind(listener.isTrayShown(),
                listener.canSendTo(giftInfo.getSenderProfile()), giftInfo.getSenderProfile(),
                listener.getRelation(giftInfo.getSenderProfile()), this).show();
    }

    public void bindGift(int position, ChatRoomGift data) {
        this.giftInfo = data;
        if (data != null) {
            UserProfile user = data.getSenderProfile();
            // The avatar and name are set only when profile data exists. Otherwise the previous
            // bind's values stay, and the same holds for the target text and the gift icon below.
            if (user != null && user.getProfileData() != null) {
                avatarView.setBigImage(user.getProfileCore().getAvatar());
                fromName.setText(RelationUtils.getDisplayNickname(user.getProfileCore()));
                // The style is reset before it may be reapplied, so a reused tray does not keep an
                // earlier sender's style.
                fromName.setVipStyle(false, 3, false);
                if (user.hasValidAccountType()) {
                    fromName.applyVipStyle();
                }
            }
            if (data.getTargetProfile() != null) {
                toText.setText(buildToText(RelationUtils.getDisplayNickname(
                        data.getTargetProfile()), data.getTargetProfile().getGender()));
            }
            if (data.getGift() != null) {
                giftView.setDefaultImage(data.getGift().iconUrl);
            }

            // The count stays hidden until flashAnimator fades it in.
            numText.setAlpha(0.0f);
            numText.setText(String.valueOf(data.getCount()));
            playFlash(position, data);
        }
    }

    /**
     * Returns the "to" label followed by the target name. A male gender gets one colour, and every
     * other gender value gets the other. An empty name returns the label alone.
     */
    private SpannableStringBuilder buildToText(String targetName, int gender) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                getContext().getString(R.string.chatroom_gift_to));
        if (TextUtils.isEmpty(targetName)) {
            return spannable;
        }
        SpannableString target = new SpannableString(targetName);
        if (GenderTypeEnum.isMale(gender)) {
            target.setSpan(new ForegroundColorSpan(Color.parseColor("#62EAD9")),
                    0, target.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            target.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7496")),
                    0, target.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        spannable.append(target);
        return spannable;
    }

    public int getGiftLeft() {
        // getLeft is relative to this tray, the gift view's parent.
        return giftView.getLeft();
    }

    public ChatRoomGift getGiftInfo() {
        return giftInfo;
    }

    public void setListener(TrayListener listener) {
        this.listener = listener;
    }

    public void setActionHandler(MicSeatController actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * These dialog callbacks do nothing until setActionHandler has been called. Each passes its
     * argument to the MicSeatController method it calls; this one ignores a null profile and
     * forwards the uid to onUserLeft.
     */
    @Override
    public void onFollowClick(UserProfile profile) {
        if (actionHandler != null && profile != null) {
            actionHandler.onUserLeft(profile.getUid());
        }
    }

    @Override
    public void onInviteClick(long toUid) {
        if (actionHandler != null) {
            actionHandler.kickMic(toUid);
        }
    }

    @Override
    public void onMicAction(int action, long toUid) {
        if (actionHandler != null) {
            // Action 0 calls updateMicState(true), action 1 calls updateMicState(false), and any
            // other value calls recycleBitmap.
            if (action == 0) {
                actionHandler.updateMicState(true, toUid);
            } else if (1 == action) {
                actionHandler.updateMicState(false, toUid);
            } else {
                actionHandler.recycleBitmap();
            }
        }
    }

    @Override
    public void onKickOutClick(long toUid) {
        if (actionHandler != null) {
            actionHandler.removeMic(toUid);
        }
    }

    @Override
    public void onChatClick(UserProfile profile) {
        if (actionHandler != null) {
            actionHandler.onProfileUpdated(profile);
        }
    }

    @Override
    public void onKnockOutClick(long killer) {
        if (actionHandler != null) {
            actionHandler.onUserJoined(killer);
        }
    }

    @Override
    public void onUnfollowClick(UserProfile profile) {
        if (actionHandler != null) {
            actionHandler.addProfileToMic(profile);
        }
    }

    /**
     * Supplied by the owner through setListener. onClick queries isTrayShown, canSendTo and
     * getRelation before opening the dialog.
     */
    public interface TrayListener {
        void onGiftChanged(int position, ChatRoomGift giftInfo);

        boolean isTrayShown();

        boolean canSendTo(UserProfile profile);

        UserAchievementInfo getRelation(UserProfile profile);
    }
}
