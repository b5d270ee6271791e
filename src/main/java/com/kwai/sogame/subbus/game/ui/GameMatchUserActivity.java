/*
 * Runs the user-matching screen: onCreate binds the views, builds a HomeKeyWatcher and a
 * GameMatchUserPresenter, registers the presenter on the event bus, and then, on a post to the
 * decor view, starts the presenter and the matching animation at once. After that the presenter
 * drives the screen through the IGameMatchUserBridge methods, and button taps are passed back to
 * it through onClick. The Lottie views, the MatchingView, the avatar offsets and the tip switcher
 * are shared state that every state change sets and clears. The list of rotating tips is stored in
 * tipList so that the fixed one-line tips can be replaced by it again later. start() turns
 * link-mic off before launch, and onDestroy turns it back on.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.HomeKeyWatcher;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.AbTestManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.bridge.IGameMatchUserBridge;
import com.kwai.sogame.subbus.game.presenter.GameMatchUserPresenter;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.payment.vip.VipGuideDialog;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Matching screen driven by GameMatchUserPresenter through the IGameMatchUserBridge callbacks. It moves
 * between a start state (begin and filter buttons shown), a matching state (close button and
 * rotating MatchingView shown) and a matched state (skip and start buttons shown).
 */
public class GameMatchUserActivity extends BaseActivity implements View.OnClickListener,
        HomeKeyWatcher.HomeKeyListener, IGameMatchUserBridge {
    private AlphaAnimatedImageView closeButton;
    private TextView waitTimeText;
    private SogameDraweeView meAvatar;
    private NicknameTextView meName;
    private TextView meProfileInfo;
    private TextView meCity;
    private VerticalTextSwitcher onTipSwitcher;
    private NicknameTextView otherName;
    SogameDraweeView otherAvatar;
    private TextView otherProfileInfo;
    private TextView otherCity;
    private BaseTextView startButton;
    private BaseTextView skipButton;
    private TextView beginMatchButton;
    private TextView filterButton;
    private TextView matchStatusText;
    private LottieAnimationView lottieView;
    LottieAnimationView matchingLottieView;
    private LottieAnimationView matchedLottieView;
    private LottieAnimationView successLottieView;
    GameMatchUserPresenter matchPresenter;
    /**
     * Registered only inside the posted start-up block and unregistered in onDestroy; its one
     * callback, onHomeKeyPressed, does nothing.
     */
    private HomeKeyWatcher pagePresenter;
    private MatchingView matchView;

    /**
     * The list last given to setMatchTips, kept as that same reference while the switcher is
     * always given a copy; resetView and onSkipMatch use it to bring back the rotating tips after
     * a fixed one-line tip.
     */
    private List<String> tipList = null;
    /**
     * Null until the first startMatchAnimation, and it tracks only the self-avatar slide, not the
     * MatchingView slide.
     */
    private Animator translationAnimator = null;

    /**
     * Dispatches by view id. Close cancels on the presenter and then resets the screen here. Skip
     * and start only tell the presenter and change no views themselves. The back icon goes through
     * onBackPressed so that it also cancels the match.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            cancelMatch();
            resetToPreMatch();
        } else if (v.getId() == R.id.tv_skip) {
            matchPresenter.skipUserMatch();
        } else if (v.getId() == R.id.tv_start) {
            matchPresenter.acceptUserMatch();
        } else if (v.getId() == R.id.tv_begin_match) {
            startMatching();
        } else if (v.getId() == R.id.tv_filter) {
            GameUserFilterDialog.show(this);
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * 开始匹配
     */
    private void startMatching() {
        // The views switch to the matching state before the presenter is asked to match, so the
        // animation starts even while the request is still pending.
        startMatchAnimation();
        matchPresenter.startMatch();
    }

    /**
     * Moves from the start state to the matching state: the begin and filter buttons go away,
     * close appears, the own avatar slides left over 500 ms, and the MatchingView slides in
     * through showMatchingState.
     */
    private void startMatchAnimation() {
        beginMatchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        // Kept in a field so resetToPreMatch can end it early. resetView jumps straight to the
        // same -34dp offset, so both values must change together.
        translationAnimator = ObjectAnimator.ofFloat(meAvatar, "translationX",
                0f, -DisplayUtils.dip2px(GameMatchUserActivity.this, 34)).setDuration(500);
        translationAnimator.start();
        showMatchingState();
    }

    /**
     * 启动匹配页
     */
    public static void start(Context context) {
        // A null context returns before link-mic is turned off, so nothing needs undoing later.
        if (context == null) {
            return;
        }
        // Turned back on only in onDestroy, so link-mic stays off for as long as this screen
        // exists.
        LinkMicInternalMgr.getInstance().setEnabled(false);

        Intent intent = new Intent(context, GameMatchUserActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_match_user);

        // Views are bound first because presenter callbacks touch them and stopLottieAnimations
        // dereferences them in onDestroy.
        bindViews();
        pagePresenter = new HomeKeyWatcher(this);
        matchPresenter = new GameMatchUserPresenter(this);
        // Matched by the unregister call in onDestroy.
        EventBusUtils.register(matchPresenter);
        // The work is posted to the decor view so that it runs after the layout has been attached,
        // and startMatchAnimation here means the screen opens already matching without a press of
        // the begin button; presenter init comes first and home-key watching is turned on last.
        getWindow().getDecorView().post(() -> postSafely(() -> {
            matchPresenter.init();
            startMatchAnimation();
            pagePresenter.register(GameMatchUserActivity.this);
        }));
    }

    private void bindViews() {
        closeButton = findViewById(R.id.close_btn);
        waitTimeText = findViewById(R.id.tv_wait_time);
        meAvatar = findViewById(R.id.me_avatar);
        meName = findViewById(R.id.me_name);
        meProfileInfo = findViewById(R.id.me_profile_info);
        meCity = findViewById(R.id.me_city);
        onTipSwitcher = findViewById(R.id.vtv_on_tip);
        otherName = findViewById(R.id.other_name);
        otherAvatar = findViewById(R.id.other_avatar);
        otherProfileInfo = findViewById(R.id.other_profile_info);
        otherCity = findViewById(R.id.other_city);
        startButton = findViewById(R.id.tv_start);
        skipButton = findViewById(R.id.tv_skip);
        beginMatchButton = findViewById(R.id.tv_begin_match);
        filterButton = findViewById(R.id.tv_filter);
        matchStatusText = findViewById(R.id.match_status);
        RelativeLayout contentArea = findViewById(R.id.content_area);
        // The content area is as tall as the screen's short side, for example 1080 px on a
        // 1080x1920 screen, and showMatchingState sizes the MatchingView from the same value.
        int height = ScreenMetrics.getShortSide();
        contentArea.getLayoutParams().height = height;

        closeButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        beginMatchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        matchView = findViewById(R.id.match_view);

        lottieView = findViewById(R.id.lottie_view);
        matchingLottieView = findViewById(R.id.lottie_view_matching);
        matchedLottieView = findViewById(R.id.lottie_view_matched);
        successLottieView = findViewById(R.id.lottie_success);

        // The image folder is set on the three views that load the match_ani files.
        lottieView.setImageAssetsFolder("lottie/images");
        matchingLottieView.setImageAssetsFolder("lottie/images");
        matchedLottieView.setImageAssetsFolder("lottie/images");
    }

    /**
     * The idle animation of the start state. It loops until stopLottieAnimations or
     * showMatchingState cancels it, and resetToPreMatch starts it as its last step.
     */
    @Override
    public void preMatchUser() {
        if (isFinishing() || lottieView == null) {
            return;
        }

        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation("lottie/match_ani_01.json");
        // repeat forever
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.playAnimation();
    }

    /**
     * Goes back from the matched state to a fresh matching round without passing through the start
     * state. The own avatar is placed at -34dp at once rather than animated, the start label is
     * set back from any countdown text, and the matched animation is hidden before the
     * MatchingView is run again.
     */
    @Override
    public void resetView() {
        if (isFinishing() || otherName == null) {
            return;
        }
        beginMatchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        stopLottieAnimations();
        resetProfileViews();
        meAvatar.setTranslationX(-DisplayUtils.dip2px(GameMatchUserActivity.this, 34));
        closeButton.setVisibility(View.VISIBLE);
        showSkipAndStartBtn(false);
        startButton.setText(getString(R.string.game_match_start));
        // showSkipAndStartBtn(true) and showWaitStartTip swap in a single fixed tip, so the stored
        // rotating tips are put back here.
        if (tipList != null) {
            onTipSwitcher.setTexts(new ArrayList<>(tipList));
        }
        matchedLottieView.setVisibility(View.GONE);
        showMatchingState();
    }

    /**
     * Clears names, VIP styles, info and city for both users, and hides the other avatar and sets
     * its translation back from the 40dp slide done in showOtherProfile. The padding and margins
     * set in onUserMatched are left as they are.
     */
    private void resetProfileViews() {
        meName.setText("");
        meName.resetStyle();
        meCity.setText("");
        meProfileInfo.setText("");
        otherName.setText("");
        otherName.resetStyle();
        otherCity.setText("");
        otherProfileInfo.setText("");
        otherAvatar.setVisibility(View.GONE);
        otherAvatar.setTranslationX(0);
    }

    /**
     * A new listener is set and alpha is put back to 1 on every call, because onUserMatched fades
     * the MatchingView out to 0. The size comes from the screen's short side: with 1080 px at
     * density 3, the width is 540 + 18 = 558 px and the height is 1080 - 63 = 1017 px. The view
     * then slides in from an offset of 540 px to 0 over 500 ms; height / 2 is integer division
     * before the float conversion.
     */
    private void showMatchingState() {
        matchStatusText.setText(R.string.matching_user);
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setVisibility(View.GONE);
        matchingLottieView.setVisibility(View.VISIBLE);
        matchingLottieView.setAnimation("lottie/match_ani_02.json");
        matchingLottieView.playAnimation();

        int height = ScreenMetrics.getShortSide();
        ViewGroup.LayoutParams layoutParams = matchView.getLayoutParams();
        layoutParams.width = height / 2 + DisplayUtils.dip2px(this, 6);
        matchView.getLayoutParams().height = height - DisplayUtils.dip2px(this, 21);

        matchView.setListener(new MatchingViewCallback(this));
        matchView.setAlpha(1f);
        matchView.start();

        ObjectAnimator.ofFloat(matchView, "translationX",
                (height / 2), 0).setDuration(500)
                .start();
    }

    @Override
    protected boolean isPushEnabled() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Animations are stopped and listeners removed before super.onDestroy, and link-mic is turned
     * back on only after it.
     */
    @Override
    protected void onDestroy() {
        stopLottieAnimations();
        if (pagePresenter != null) {
            pagePresenter.unregister();
        }
        EventBusUtils.unregister(this.matchPresenter);
        super.onDestroy();
        LinkMicInternalMgr.getInstance().setEnabled(true);
    }

    /**
     * The back press is not handed to the default behaviour, so the match is cancelled on the
     * presenter before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        cancelMatch();
        finish();
    }

    /**
     * Cancels only the animations that are running. The views stay as they are, so callers set
     * visibility themselves; the MatchingView is released only while it runs.
     */
    private void stopLottieAnimations() {
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        if (matchingLottieView.isAnimating()) {
            matchingLottieView.cancelAnimation();
        }
        if (matchedLottieView.isAnimating()) {
            matchedLottieView.cancelAnimation();
        }
        if (successLottieView.isAnimating()) {
            successLottieView.cancelAnimation();
        }
        if (matchView.isRunning()) {
            matchView.release();
        }
    }

    @Override
    public void hideCloseBtn() {
        if (isFinishing() || closeButton == null) {
            return;
        }
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Switches the visuals to the matched state: the MatchingView is released, the matching
     * animation is swapped for the matched one, and the white blink plays over them.
     */
    @Override
    public void userMatched() {
        if (isFinishing() || matchView == null) {
            return;
        }
        matchStatusText.setText(R.string.match_success);
        waitTimeText.setText(R.string.match_success_tip);
        matchView.release();
        if (matchingLottieView.isAnimating()) {
            matchingLottieView.cancelAnimation();
        }
        matchingLottieView.setVisibility(View.GONE);
        matchedLottieView.setVisibility(View.VISIBLE);
        matchedLottieView.setAnimation("lottie/match_ani_03.json");
        matchedLottieView.playAnimation();
        successLottieView.setVisibility(View.VISIBLE);
        successLottieView.setAnimation("lottie/match_blink_white.json");
        successLottieView.playAnimation();
    }

    /**
     * Freezes the MatchingView and copies the avatar resource it is showing onto otherAvatar. The
     * right margin is the radius minus 40dp; with a radius of 300 px at density 3 that is 300 -
     * 120 = 180 px. The MatchingView then fades out. If the matching animation is still playing,
     * the result goes to a MatchAnimatorListener added to it; otherwise the presenter gets it at
     * once.
     */
    @Override
    public void onUserMatched(MatchUserResult result) {
        if (isFinishing() || matchPresenter == null || matchingLottieView == null) {
            return;
        }

        matchView.stopRotation();
        int avatarResourceId = matchView.getAvatarResId();
        otherAvatar.setImageResId(avatarResourceId);
        otherAvatar.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) otherAvatar.getLayoutParams();
        avatarLayoutParams.setMargins(0, 0, matchView.getRadius() - DisplayUtils.dip2px(this, 40), 0);
        otherAvatar.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(matchView, "Alpha",
                1f, 0f)
                .start();

        if (matchingLottieView.isAnimating()) {
            matchingLottieView.addAnimatorListener(new MatchAnimatorListener(this, result));
        } else {
            matchPresenter.userMatched(result);
        }
    }

    /**
     * true shows both buttons and puts the one fixed start-game tip in place of the rotating tips.
     * false only hides the buttons and leaves the tips alone, so callers that need the rotating
     * tips back set them themselves, as resetView does.
     */
    @Override
    public void showSkipAndStartBtn(boolean showTwo) {
        if (isFinishing() || startButton == null) {
            return;
        }
        if (showTwo) {
            skipButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            ArrayList<String> tips = new ArrayList<>(1);
            tips.add(getString(R.string.click_and_start_game));
            onTipSwitcher.setTexts(tips);
            onTipSwitcher.stopSwitching();
        } else {
            skipButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count shows it in the start label, for example 5 gives the countdown string
     * formatted with 5. Zero or a negative count puts the plain label back and hides both buttons,
     * which ends the accept window on screen.
     */
    @Override
    public void configStartAcceptTime(long second) {
        if (isFinishing() || startButton == null) {
            return;
        }
        if (second > 0) {
            startButton.setText(getString(R.string.game_match_start_down, second));
        } else {
            startButton.setText(getString(R.string.game_match_start));
            showSkipAndStartBtn(false);
        }
    }

    /**
     * From 30 seconds up, the text formatted by the caller is shown. Below that, the wait_time_tip
     * string is formatted with the raw count, for example 12; exactly 30 takes the first branch.
     */
    @Override
    public void configWaitTime(long second, String timeStr) {
        if (isFinishing() || waitTimeText == null) {
            return;
        }
        if (second >= 30) {
            waitTimeText.setText(timeStr);
        } else {
            waitTimeText.setText(String.format(getResources().getString(R.string.wait_time_tip), second));
        }
    }

    /**
     * A null profile leaves the avatar unchanged.
     */
    @Override
    public void showSelfAvatar(ProfileDetail me) {
        if (me != null) {
            meAvatar.setSmallImage(RelationUtils.getDisplayName(me.getProfileCore()));
        }
    }

    /**
     * The avatar slide from its current offset to -76dp starts before the null check, so it runs
     * even when the profile is null. Gender, age and constellation are shown only when the age is
     * above 0. A missing region or an empty city shows the unknown_planet string.
     */
    @Override
    public void showSelfProfile(ProfileDetail me) {
        if (isFinishing() || meName == null || meCity == null) {
            return;
        }

        ObjectAnimator.ofFloat(meAvatar, "translationX", meAvatar.getTranslationX(),
                -DisplayUtils.dip2px(this, 76)).start();

        if (me == null) {
            return;
        }
        if (me.getProfileCore() != null) {
            meName.setText(RelationUtils.getDisplayNickname(me.getProfileCore()));
            meName.setVipStyle(true, 4, false);
            if (me.getProfileCore().isVip()) {
                meName.applyVipStyle();
            }
        }

        if (UserProfile.getAge(me.getBirthday()) > 0) {
            meProfileInfo.setText(getString(R.string.profile_info,
                    GenderTypeEnum.getGenderName(me.getGender()),
                    String.valueOf(UserProfile.getAge(me.getBirthday())),
                    UserProfile.getConstellation(me.getBirthday())));
        }

        if (me.getRegion() != null && !TextUtils.isEmpty(me.getRegion().city)) {
            meCity.setText(me.getRegion().city);
        } else {
            meCity.setText(getString(R.string.unknown_planet));
        }
    }

    /**
     * A null profile returns before any animation. Otherwise the other avatar shrinks on the X
     * axis from 1 to 0 while an AvatarAnimationListener, given 4dp and the profile, follows each
     * frame, and at the same time it slides 40dp right. Age and city follow the same rules as in
     * showSelfProfile.
     */
    @Override
    public void showOtherProfile(Profile otherProfile) {
        if (isFinishing() || otherName == null) {
            return;
        }

        if (otherProfile == null) {
            return;
        }
        if (otherProfile.getProfileCore() != null) {
            otherName.setText(RelationUtils.getDisplayNickname(otherProfile.getProfileCore()));
            otherName.setVipStyle(true, 4, false);
            if (otherProfile.getProfileCore().isVip()) {
                otherName.applyVipStyle();
            }
        }

        final int defaultScale = DisplayUtils.dip2px(this, 4);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(otherAvatar, "ScaleX",
                1f, 0f);
        objectAnimator.addUpdateListener(new AvatarAnimationListener(this, defaultScale, otherProfile));
        objectAnimator.start();
        ObjectAnimator.ofFloat(otherAvatar, "TranslationX",
                0, DisplayUtils.dip2px(this, 40))
                .start();

        if (UserProfile.getAge(otherProfile.getBirthday()) > 0) {
            otherProfileInfo.setText(getString(R.string.profile_info,
                    GenderTypeEnum.getGenderName(otherProfile.getGender()),
                    String.valueOf(UserProfile.getAge(otherProfile.getBirthday())),
                    UserProfile.getConstellation(otherProfile.getBirthday())));
        }
        if (otherProfile.getRegion() != null && !TextUtils.isEmpty(otherProfile.getRegion().city)) {
            otherCity.setText(otherProfile.getRegion().city);
        } else {
            otherCity.setText(getString(R.string.unknown_planet));
        }
    }

    /**
     * A null list is ignored and the old tips stay. An empty list is stored and passed on. The
     * switcher is made visible here, and resetToPreMatch hides it again.
     */
    @Override
    public void setMatchTips(List<String> tipList) {
        if (tipList == null) {
            return;
        }
        this.tipList = tipList;
        onTipSwitcher.setVisibility(View.VISIBLE);
        onTipSwitcher.setTexts(new ArrayList<>(tipList));
    }

    /**
     * Hides both buttons and replaces the tips with the one fixed wait-to-start line.
     */
    @Override
    public void onAcceptMatch() {
        if (isFinishing() || onTipSwitcher == null) {
            return;
        }
        showSkipAndStartBtn(false);
        ArrayList<String> tips = new ArrayList<>(1);
        tips.add(getString(R.string.game_match_wait_start));
        onTipSwitcher.setTexts(tips);
        onTipSwitcher.stopSwitching();
    }

    /**
     * Shows the quit tip for 2000 ms and then puts the stored rotating tips back, but only if
     * there are any; with no tips the quit line stays.
     */
    @Override
    public void onSkipMatch() {
        if (isFinishing() || onTipSwitcher == null) {
            return;
        }
        ArrayList<String> tips = new ArrayList<>(1);
        tips.add(getString(R.string.game_match_user_quit));
        onTipSwitcher.setTexts(tips);
        onTipSwitcher.stopSwitching();
        postDelayedSafely(() -> {
            if (tipList != null && !tipList.isEmpty()) {
                onTipSwitcher.setTexts(new ArrayList<>(tipList));
            }
        }, 2000);
    }

    @Override
    public void onHomeKeyPressed() {
        // don't do anything
    }

    /**
     * A chat room id above 0 makes the room the chat target with type 2; otherwise the user id is
     * the target with type 0. For example, room 0 and uid 1001 give target 1001 with type 0. The
     * member list always holds just the user id as a string. 500 ms after the chat opens, the
     * screen goes back to the start state.
     */
    @Override
    public void matchSucceed(GameMatchUser matchUser) {
        if (matchUser == null) {
            return;
        }
        long targetId = matchUser.getChatRoomId() > 0 ? matchUser.getChatRoomId() : matchUser.getUid();
        int chatType = matchUser.getChatRoomId() > 0 ? 2 : 0;
        ArrayList<String> targetIdList = new ArrayList<>();
        targetIdList.add(String.valueOf(matchUser.getUid()));
        ChatTargetInfo targetInfo = new ChatTargetInfo();
        targetInfo.setTargetId(targetId);
        targetInfo.setTargetType(chatType);
        targetInfo.setMemberIds(targetIdList);
        targetInfo.setSourceType(2);
        ComposeMessageActivity.startComposeMessage(this, targetInfo);
        postDelayedSafely(() -> resetToPreMatch(), 500);
    }

    /**
     * The only button of the dialog uses an ExitDialogListener built with this activity.
     */
    @Override
    public void showPunishDialog(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        new MyAlertDialog.Builder(this)
                .setMessage(errorMsg)
                .setPositiveButton(getString(R.string.ok),
                        new ExitDialogListener(this)).show();
    }

    /**
     * A null tip shows nothing and reports nothing. Otherwise the VIP dialog opens with product
     * type 12, and action 1 is reported under the same stat key that the dialog is given.
     */
    @Override
    public void showMatchTimesLimitDialog(VipPrivilegeTip vipTip) {
        if (vipTip == null) {
            return;
        }
        new VipGuideDialog.Builder(this)
                .setTitle(getString(R.string.match_user_reach_limit_open_vip))
                .setDesc(vipTip.getTipText())
                .setPicUrl(vipTip.getTipImage())
                .setStatKey("GAME_MATCH_NUMBER_OF_TIMES_LIMIT")
                .setProductType(12)
                .show();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "1");
        StatisticsReporter.report("GAME_MATCH_NUMBER_OF_TIMES_LIMIT", params);
    }

    /**
     * Unlike onBackPressed, this does not cancel the match first.
     */
    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Gives the presenter an RxLifecycle transformer that ends its streams when the given activity
     * event happens.
     */
    @Override
    public LifecycleTransformer myBindUntilEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    /**
     * Gives the presenter a transformer that ends its streams at the lifecycle event that matches
     * the one in which they were subscribed.
     */
    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    private void cancelMatch() {
        matchPresenter.cancelUserMatch();
    }

    @Override
    public void resetToPreMatch() {
        // Already in the start state, so repeated calls do nothing. The method is reached from the
        // close button, after a match opens a chat and when a match request fails.
        if (beginMatchButton.getVisibility() == View.VISIBLE) {
            return;
        }

        // A slide that is still running would keep writing translationX after it is set to 0
        // below, so it is forced to its end first.
        if (translationAnimator != null && translationAnimator.isRunning()) {
            translationAnimator.end();
        }
        beginMatchButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        matchStatusText.setText(R.string.begin_match_user);
        waitTimeText.setText(R.string.begin_match_user_tip);

        onTipSwitcher.stopSwitching();
        onTipSwitcher.setVisibility(View.GONE);

        meAvatar.setTranslationX(0);
        // Profile views are cleared only when a matched user was shown, which is when otherAvatar
        // is visible.
        if (otherAvatar.getVisibility() == View.VISIBLE) {
            resetProfileViews();
        }

        stopLottieAnimations();
        matchingLottieView.setVisibility(View.GONE);
        matchedLottieView.setVisibility(View.GONE);

        showSkipAndStartBtn(false);
        preMatchUser();
    }
}
