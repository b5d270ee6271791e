/*
 * Shows the end-of-game screen for one round: it reads a GameResultStartInfo from the fragment
 * arguments, sets up the win, lose or draw state with a sound and animations, and fills in the
 * detailed result panel when the presenter calls showGameResult. A GameResultPresenter drives the
 * page through the GameSettingView callbacks, such as countdowns, invites, the opponent leaving
 * and ad results. That presenter is built in initViews and stays registered on the event bus until
 * onDestroyView, and the page calls back into it to switch games. The again, switch-game and
 * switch-opponent buttons change text, background and click listener as those callbacks arrive,
 * and the abTestGroup value read in onCreate chooses between two behaviours for several of them.
 * While a game video is being recorded the share icon is hidden and a playback entrance is
 * animated in, and the recorded files are cleared on destroy unless the playback activity is
 * running.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.AnimationHelper;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.animation.EaseOutBackInterpolator;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.GameResultViewHelper;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.data.ResultTipInfo;
import com.kwai.sogame.subbus.game.enums.GameResultEnum;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.game.listener.GameSettingView;
import com.kwai.sogame.subbus.game.match.GameResultPresenter;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.effect.PlayEffectInternalManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the click listener for the share, video, background and padding views and as the
 * GameSettingView the presenter drives. Several of the presenter callbacks return early when
 * againView is null, which is the case before bindViews has run.
 */
public class GameResultFragment extends BaseFragment implements View.OnClickListener, GameSettingView {

    private ImageView shareView;
    private ImageView resultIconView;
    private TextView switchOpponentView;
    TextView switchGameView;
    private TextView againView;
    private TextView resultTipView;
    private TextView followOpponentView;

    private RelativeLayout resultRootLayout;
    private RelativeLayout resultLayout;
    private LinearLayout labelArea;

    private TextView todayBestView;
    private ProgressBar progressBar;
    private TextView winCompareView;
    private TextView playCountView;

    private AvatarFrameView selfAvatarView;
    private ImageView selfGenderView;
    private NicknameTextView selfNameView;

    private AvatarFrameView opponentAvatarView;
    private ImageView opponentGenderView;
    private NicknameTextView opponentNameView;
    /**
     * Both Lottie views are started only for a positive result type, in playWinAnimation, and both
     * are cancelled in onDestroyView.
     */
    LottieAnimationView winFrontAnimation;
    LottieAnimationView winBackAnimation;

    private SogameDraweeView gameIconView;
    private TextView gameNameView;

    private RelativeLayout insigniaLayout;

    private View leftPaddingView;
    private View rightPaddingView;

    /**
     * Hidden in bindViews and faded in by playVideoEntrance. A tap on it reports subAct 2 and
     * opens the playback activity for the current game.
     */
    FrameLayout videoLayout;
    private ImageView videoIconView;
    ImageView videoPromptView;

    /**
     * Null until initViews builds it. It is registered on the event bus in initViews and
     * unregistered in onDestroyView.
     */
    GameResultPresenter gamePresenter = null;

    /**
     * Read from the "EXTRA_DATA" argument in onCreate. The rest of the class takes the game id,
     * room id, target id, result type and match mode from it.
     */
    GameResultStartInfo startInfo;

    /**
     * Copied from GameResult.isRecorded() at the end of showGameResult and false until then.
     */
    boolean resultFlag;

    /**
     * Parsed from the first entry of the start info's opponent ids in initViews. It stays 0 when
     * that list is null or empty, and that value is what the presenter receives.
     */
    long opponentUid = 0;

    /**
     * Set on the first closePage call, so later calls, for example a countdown that reaches zero
     * more than once, do not try to remove the fragment again.
     */
    private boolean pageClosed = false;
    /**
     * Builds and animates the insignia, experience, tip and ad parts of the panel. It also hides
     * the keyboard on resume.
     */
    private GameResultViewHelper insigniaHelper = new GameResultViewHelper();

    /**
     * Loaded in onCreate only in match mode and otherwise left at 0.
     * AbTestFlags.isTwoGamma(abTestGroup) selects the alternate behaviour for background taps, the
     * countdown text, the switch-opponent button, showChangeGameState and onOpponentLeave.
     */
    int abTestGroup = 0;

    @Override
    public Context getContext() {
        // Hands out the hosting BaseFragmentActivity, so callers of getContext get that activity
        // itself.
        return getHostActivity();
    }

    /* package */ UserProfileParam buildProfileParam(long uid) {
        // Builds a UserProfileParam for the given uid. Its Friend carries a find way whose target
        // id comes from the start info, and the game id goes in as extra info, so startInfo must
        // already be loaded.
        UserProfileParam param = new UserProfileParam();
        param.setSourceType(8);

        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay friendFindWay = new Friend.FriendFindWay();
        friendFindWay.type = 10;
        friendFindWay.targetId = String.valueOf(startInfo.getTargetId());
        friend.setFindWay(friendFindWay);
        param.setFriend(friend);
        param.setExtraInfo(startInfo.getGameId());
        return param;
    }

    public static void show(BaseFragmentActivity activity, int flContainerId,
                            GameResultStartInfo startInfo) {

        // Without start info the page cannot render anything, so the call is logged and no
        // fragment is added.
        if (startInfo == null) {
            Logger.error("GameResultFragment' start GameResultFragment cancel info is Empty");
            return;
        }
        // The class name serves as the tag, and closePage removes the fragment by the same tag.
        String tag = GameResultFragment.class.getName();

        // Any result fragment already present under that tag is removed first, so a new result
        // replaces the old page instead of stacking on top of it.
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            activity.removeFragment(tag);
            Logger.info("GameResultFragmentremove GameResultFragment");
        }

        activity.addFragment(newInstance(startInfo), flContainerId, tag, true);
    }

    public static GameResultFragment newInstance(GameResultStartInfo startInfo) {
        GameResultFragment fragment = new GameResultFragment();
        Bundle bundle = new Bundle();
        // This key must match the one loadStartInfo reads back in onCreate.
        bundle.putParcelable("EXTRA_DATA", startInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStartInfo();
        // The A/B group is fetched only for match mode, with 0 as the default. Outside match mode
        // the field keeps 0.
        if (startInfo.isMatchMode()) {
            abTestGroup = ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0);
        }
    }

    private void loadStartInfo() {
        Bundle bundle = getArguments();
        startInfo = bundle.getParcelable("EXTRA_DATA");
        // With no parcelable argument the page asks to remove itself right away.
        if (startInfo == null) {
            closePage();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_result, container, false);
        view.setTag(GameResultFragment.class.getSimpleName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the soft keyboard for the root window and posts a showing event.
        // onPause posts the matching false event, so listeners see a paired visible and hidden
        // signal.
        insigniaHelper.hideKeyboard(getBaseActivity(), rootView.getWindowToken());
        EventBusUtils.post(new GameResultShowEvent(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtils.post(new GameResultShowEvent(false));
    }

    @Override
    public void initViews() {
        // Views are bound before setupResultPage, which reads the buttons and result views. Setup
        // also runs before the presenter exists, so it must not touch gamePresenter.
        bindViews();
        setupResultPage();
        // Only the first opponent id is used. For example, ids ["123", "456"] give opponentUid
        // 123.
        if (startInfo.getOpponentIds() != null && startInfo.getOpponentIds().size() >= 1) {
            opponentUid = NumberUtils.parseLong(startInfo.getOpponentIds().get(0));
        }
        // The presenter is created only after opponentUid is known, because it receives that uid
        // along with the game, room, mode, result type, target and extra values.
        gamePresenter = new GameResultPresenter(this, startInfo.getGameId(), startInfo.getRoomId(),
                opponentUid, startInfo.isMatchMode(), startInfo.getResultType(), startInfo.getTargetId(), startInfo.getExtra());
        // The presenter is registered before restoreStickyEvents(false) runs, and onDestroyView
        // unregisters it again.
        EventBusUtils.register(gamePresenter);
        gamePresenter.restoreStickyEvents(false);

        // The follow button is offered only for an opponent who is neither a friend nor already
        // followed. hideFollowButton can hide it later.
        if (RelationUtils.isFriendOrFollowing(opponentUid)) {
            followOpponentView.setVisibility(View.GONE);
        } else {
            followOpponentView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        resultRootLayout = findRootView(R.id.rl_game_result);
        switchOpponentView = findRootView(R.id.tv_switch_opponent);

        switchGameView = findRootView(R.id.tv_switch_game);
        againView = findRootView(R.id.tv_again);

        resultTipView = findRootView(R.id.tv_result_tip);
        resultLayout = findRootView(R.id.rl_result);
        labelArea = findRootView(R.id.ll_label_area);

        todayBestView = findRootView(R.id.tv_today_best);
        playCountView = findRootView(R.id.tv_play_count);
        winCompareView = findRootView(R.id.tv_win_compare);

        selfAvatarView = findRootView(R.id.afv_self_icon);
        selfGenderView = findRootView(R.id.iv_self_gender);
        selfNameView = findRootView(R.id.tv_self_name);

        opponentAvatarView = findRootView(R.id.afv_opponent_icon);
        opponentGenderView = findRootView(R.id.iv_opponent_gender);
        opponentNameView = findRootView(R.id.tv_opponent_name);

        winBackAnimation = findRootView(R.id.lottie_game_win_back);
        winFrontAnimation = findRootView(R.id.lottie_game_win_front);

        leftPaddingView = findRootView(R.id.left_padding_view);
        rightPaddingView = findRootView(R.id.right_padding_view);

        resultIconView = findViewSafe(R.id.iv_result_icon);
        shareView = findViewSafe(R.id.iv_share);
        videoLayout = findViewSafe(R.id.fl_video);
        videoIconView = findViewSafe(R.id.iv_video_icon);
        videoPromptView = findViewSafe(R.id.iv_result_video_prompt);

        // While a video is recording, sharing is hidden; the playback entrance scheduled in
        // setupResultPage shows the video option instead.
        if (GameVideoRecordManager.getInstance().isRecording()) {
            shareView.setVisibility(View.GONE);
        }

        shareView.setOnClickListener(this);
        // The video entry starts hidden until playVideoEntrance fades it in.
        videoLayout.setVisibility(View.GONE);
        videoLayout.setOnClickListener(this);
        // The root, result panel and padding views all get this fragment as listener. onClick acts
        // only on the root and padding taps, and because a listener makes the panel clickable,
        // taps inside the panel are consumed there instead of reaching the root.
        resultRootLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        leftPaddingView.setOnClickListener(this);
        rightPaddingView.setOnClickListener(this);

        gameIconView = rootView.findViewById(R.id.sdv_game_icon);
        gameNameView = (BaseTextView) rootView.findViewById(R.id.tv_game_name);

        followOpponentView = rootView.findViewById(R.id.tv_follow_opponent);
        followOpponentView.setOnClickListener(new ResultReportClickListener(this));

        // The result tip text is drawn bold through the paint, and the win comparison uses the
        // game typeface.
        resultTipView.getPaint().setFakeBoldText(true);
        winCompareView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));

        // On this device the three buttons get extra bottom margins over a 20dp base: switch
        // opponent 35dp, switch game 60dp and again 120dp. These are converted to pixels for the
        // current density.
        if (AppUtils.isVivoX7()) {
            int switchMargin = DisplayUtils.dip2px(getHostActivity(), 20);
            ((RelativeLayout.LayoutParams) switchOpponentView.getLayoutParams()).setMargins(0, 0, 0, switchMargin + DisplayUtils.dip2px(getHostActivity(), 15));
            ((RelativeLayout.LayoutParams) switchGameView.getLayoutParams()).setMargins(0, 0, 0, switchMargin + DisplayUtils.dip2px(getHostActivity(), 40));
            ((RelativeLayout.LayoutParams) againView.getLayoutParams()).setMargins(0, 0, 0, switchMargin + DisplayUtils.dip2px(getHostActivity(), 100));
        }
    }


    @Override
    public void onClick(View v) {
        // A share tap opens the invite dialog and reports GAME_SHARE with type and position
        // values. The game id is added only when start info is present.
        if (v.getId() == R.id.iv_share) {
            GameInviteDialog.showInviteDialog(getBaseActivity(), 3, 7, true);

            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(1));
            params.put("position", String.valueOf(7));
            if (startInfo != null) {
                params.put("game_id", startInfo.getGameId());
            }

            StatisticsReporter.report("GAME_SHARE", params);
        } else if (v.getId() == R.id.rl_game_result || v.getId() == R.id.left_padding_view
                || v.getId() == R.id.right_padding_view) {
            // Taps on the background or side padding switch games only in the alternate A/B group.
            // In any other group they do nothing.
            if (AbTestFlags.isTwoGamma(abTestGroup)) {
                gamePresenter.switchGame();
            }
        } else if (v.getId() == R.id.fl_video) {
            // Reports the playback action with subAct 2 before opening the playback screen for
            // this game.
            reportClickEvent("GAME_RESULT_PAGE_PLAYBACK_ACTION", startInfo.getGameId(), 2);
            GameResultVideoActivity.start(getBaseActivity(), startInfo.getGameId());
        }
    }

    @Override
    public boolean handleBackPress() {

        // Back first asks the presenter to switch games, then lets the base class handle the
        // press.
        gamePresenter.switchGame();

        return super.handleBackPress();
    }


    @Override
    public void onDestroyView() {
        // Both Lottie animations are cancelled and the presenter is unregistered before the base
        // class tears the views down, pairing with the registration in initViews.
        winBackAnimation.cancelAnimation();
        winFrontAnimation.cancelAnimation();
        EventBusUtils.unregister(gamePresenter);
        super.onDestroyView();
    }

    public void setupResultPage() {
        // A null againView means the views are not bound, so nothing is set up.
        if (againView == null) {
            return;
        }

        // The two buttons start sliding in before the result state is chosen.
        playEntranceAnimation();

        // The checks run in the order positive, error, success, and the first one that matches
        // wins. The same order is repeated in playResultSound so the sound agrees with the state
        // shown.
        if (ErrorCodeUtils.isPositive(startInfo.getResultType())) {
            playWinAnimation();
            showVictoryState();
        } else if (ErrorCodeUtils.isError(startInfo.getResultType())) {
            showDefeatState();
            // Only a defeat changes the again button's label. Victory and draw keep the layout
            // text.
            againView.setText(R.string.game_result_lose_again);
        } else if (ErrorCodeUtils.isSuccess(startInfo.getResultType())) {
            showDrawState();
        }

        playResultSound(startInfo.getResultType());

        // The switch-opponent button appears only in match mode and outside the alternate A/B
        // group.
        if (startInfo.isMatchMode() && !AbTestFlags.isTwoGamma(abTestGroup)) {
            switchOpponentView.setVisibility(View.VISIBLE);
        } else {
            switchOpponentView.setVisibility(View.GONE);
        }

        // These are the starting listeners. showInviteTip, showSwitchCountdown,
        // showChangeGameState, showWaitOpponentState and onOpponentLeave later replace the again
        // button's listener.
        againView.setOnClickListener(new ResultStartClickListener(this));
        switchGameView.setOnClickListener(new ResultStopClickListener(this));
        switchOpponentView.setOnClickListener(new ResultAcceptClickListener(this));
        // When the game info is not available yet, the name and icon keep their layout defaults.
        GameInfo info = GameListManager.getInstance().getOrFetchGameInfo(startInfo.getGameId());
        if (info != null) {
            gameNameView.setText(info.getName());
            gameIconView.setImageURI(info.getIconUrl());
        }

        if (GameVideoRecordManager.getInstance().isRecording()) {
            // During recording, ResultPlaybackRunnable is posted one second after setup.
            postDelayedSafely(new ResultPlaybackRunnable(this), 1000);
        }
    }

    public void sendInviteStatistics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", startInfo.getGameId());
        params.put("from", String.valueOf(2));
        params.put("targetid", String.valueOf(startInfo.getTargetId()));
        StatisticsReporter.report("ALL_GAME_INVITE", params);
    }

    private void playWinAnimation() {
        // The back animation's asset name comes from a theme attribute resolved to a string
        // resource, so each theme can supply its own file. The front ribbon always uses the same
        // asset.
        winBackAnimation.setAnimation(this.getBaseActivity().getResources().getString(ThemeManager.getInstance().getAttrResId(R.attr.game_result_win_anim_filename)));
        winBackAnimation.loop(false);
        winBackAnimation.playAnimation();
        winBackAnimation.addAnimatorListener(new WinBackAnimationListener(this));

        winFrontAnimation.setAnimation("lottie/game_over_win_ribbon_front.json");
        winFrontAnimation.loop(false);
        winFrontAnimation.playAnimation();
        winFrontAnimation.addAnimatorListener(new WinFrontAnimationListener(this));
    }

    private void playEntranceAnimation() {
        if (againView == null || switchGameView == null) {
            return;
        }
        // translationY is in pixels, so the again button slides up from 800px below its place to 0
        // over 500ms, with the overshoot of EaseOutBackInterpolator.
        ObjectAnimator animation = ObjectAnimator.ofFloat(againView, "translationY", 800, 0);
        if (animation != null) {
            animation.setDuration(500);
            animation.setInterpolator(new EaseOutBackInterpolator());
            animation.start();
            againView.setVisibility(View.VISIBLE);
        }
        // The switch-game button follows the same path 100ms later. Its listener is attached
        // before start so it sees the animation begin.
        animation = ObjectAnimator.ofFloat(switchGameView, "translationY", 800, 0);
        if (animation != null) {
            animation.setDuration(500);
            animation.setStartDelay(100);
            animation.setInterpolator(new EaseOutBackInterpolator());
            animation.addListener(new ResultVideoAnimationStartListener(this));
            animation.start();
        }
    }

    private void playResultSound(int resultCode) {
        String soundPath = "";
        if (ErrorCodeUtils.isPositive(resultCode)) {
            soundPath = "assets/sound/win.mp3";
        } else if (ErrorCodeUtils.isError(resultCode)) {
            soundPath = "assets/sound/lose.mp3";
        } else if (ErrorCodeUtils.isSuccess(resultCode)) {
            soundPath = "assets/sound/draw.mp3";
        }
        // The effect is played for the current room with the chosen asset path.
        PlayEffectParams hiddenParams = new PlayEffectParams(false, startInfo.getRoomId(), soundPath, false);
        PlayEffectInternalManager.getInstance().play2(hiddenParams);
    }

    /**
     * Victory, defeat and draw each set both the deck icon and the tip text, so a later call from
     * showGameResult overwrites whatever state setupResultPage chose.
     */
    private void showVictoryState() {
        resultIconView.setImageResource(R.drawable.result_deck_victory);
        resultTipView.setText(R.string.win);
    }

    private void showDefeatState() {
        resultIconView.setImageResource(R.drawable.result_deck_failure);
        resultTipView.setText(R.string.lose);
    }

    private void showDrawState() {
        resultTipView.setText(R.string.draw);
        resultIconView.setImageResource(R.drawable.result_deck_draw);
    }

    @Override
    public void showSwitchCountdown(long secondsLeft) {
        // Each tick with time left updates a label. In the default group that is the switch-game
        // button; in the alternate group the again button is relabelled and gets a fresh
        // ResultEnterClickListener on every tick.
        if (secondsLeft > 0) {
            if (!AbTestFlags.isTwoGamma(abTestGroup)) {
                switchGameView.setText(getString(R.string.game_result_switch_game_time, secondsLeft));
            } else {
                againView.setOnClickListener(new ResultEnterClickListener(this));
                againView.setText(getString(R.string.game_result_opponent_change_game_time, secondsLeft));

            }
        } else {
            // At zero or below the page closes, and pageClosed keeps repeated zero ticks from
            // removing it twice.
            Logger.log("GameResultFragment", "configSwitchTime s");
            onCloseRequested();
        }
    }


    @Override
    public void onOpponentSwitched(String matchId) {
        // A switched opponent finishes the whole hosting activity, not just this fragment.
        getBaseActivity().finish();
    }

    @Override
    public void showToast(String text) {
        // The toast is skipped when the fragment is no longer attached to an activity.
        if (getBaseActivity() != null) {
            getBaseActivity().toast(text);
        }
    }


    @Override
    public void closePage() {
        Logger.log("GameResultFragment", "closePage");
        // Removal is by the class-name tag used in show. Any exception is caught and logged, so
        // closing never throws to the caller.
        try {
            if (!pageClosed) {
                pageClosed = true;
                getBaseActivity().removeFragment(GameResultFragment.class.getName());
            }
        } catch (Exception ex) {
            Logger.error("GameResultFragment pop exception");
        }
    }

    /**
     * Type 2 places the bubble over the opponent's avatar on the right side.
     */
    public void showOpponentTips(String content) {
        showTipBubble(2, content);
    }

    private void showTipBubble(int type, String content) {

        // Without the result panel there is no parent for the bubble.
        if (resultLayout == null) {
            return;
        }

        // The bubble is inflated without a parent, and its layout params are supplied when it is
        // added to the panel below.
        TextView tipText = (TextView) LayoutInflater.from(this.getHostActivity()).inflate(R.layout.pop_invite_tips, null);
        tipText.setText(content);

        // Measuring with 0 for both specs means UNSPECIFIED, so the measured size is the text's
        // natural size before any layout. That size is needed to center the bubble.
        tipText.measure(0, 0);
        int viewWidth = tipText.getMeasuredWidth();
        int viewHeight = tipText.getMeasuredHeight();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Type 1 aligns with the top of the self avatar and is offset from the left edge.
        if (1 == type) {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.afv_self_icon);
            // The bubble is centered 99dp from the edge and lifted by half its height. For
            // example, at density 2 with a 120x40px bubble, the left margin is 198 - 60 = 138px
            // and the top margin is -20px.
            params.setMargins(DisplayUtils.dip2px(getHostActivity(), 99) - viewWidth / 2, -(viewHeight >> 1), 0, 0);
        } else if (2 == type) {
            // Type 2 mirrors this from the parent's right edge using a right margin.
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.afv_opponent_icon);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, -(viewHeight >> 1), DisplayUtils.dip2px(getHostActivity(), 99) - viewWidth / 2, 0);
        }

        // Each call adds a new bubble, so repeated tips stack in the panel. The insignia block is
        // then raised so it stays drawn above them.
        resultLayout.addView(tipText, params);
        AnimationHelper.scaleIn(tipText);
        if (insigniaLayout != null) {
            insigniaLayout.bringToFront();
        }
    }

    /**
     * 展示结果面板
     */
    @Override
    public void showGameResult(GameResult result) {
        // A null result, or a panel that is not bound yet, leaves the page as setupResultPage left
        // it.
        if (result == null || resultLayout == null) {
            return;
        }

        resultLayout.setVisibility(View.VISIBLE);

        // For this result type, the state is recomputed from the first winner profile: the current
        // user gets victory, anyone else gets defeat. With an empty winner list the earlier state
        // stays.
        if (GameResultEnum.isResultOne(result.getResultType())) {
            List<ProfileCore> profileCores = result.getWinnerProfiles();
            if (profileCores != null && profileCores.size() > 0) {
                if (AccountManager.getInstance().isUserId(profileCores.get(0).getUserId())) {
                    showVictoryState();
                } else {
                    showDefeatState();
                }
            }
        } else if (GameResultEnum.isResultTwo(result.getResultType())) {
            // The other recognised result type is shown as a draw. Any other type keeps the state
            // chosen at setup.
            showDrawState();
        }

        //Tag
        ArrayList<ResultTipInfo> tagInfos = result.getTags();
        // Each tag becomes a 20dp-high view with a 3dp left gap, appended to the label area. Tags
        // for which no view is created are skipped.
        if (tagInfos != null && !tagInfos.isEmpty()) {
            for (ResultTipInfo scoreTagInfo : tagInfos) {
                TextView tagView = AppUtils.createGameTagView(getHostActivity(), scoreTagInfo);
                if (tagView != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = DisplayUtils.dip2px(getHostActivity(), 20);
                    params.setMargins(DisplayUtils.dip2px(getHostActivity(), 3), 0, 0, 0);
                    labelArea.addView(tagView, params);
                }
            }
        }

        //升级信息
        GameResult.LevelChangeInfo lc = result.getLevelChangeInfo();
        // Level change info chooses between the insignia layouts. Without it, only the plain score
        // layout or no score layout is used.
        if (lc != null) {
            // An empty score selects the insignia layout that has no score row.
            if (TextUtils.isEmpty(result.getScore())) {
                //没有总得分时
                insigniaLayout = (RelativeLayout) ((ViewStub) rootView.findViewById(R.id.stub_insignia)).inflate();
                ImageView ruleView = insigniaLayout.findViewById(R.id.iv_rule);
                TextView levelExpText = insigniaLayout.findViewById(R.id.tv_exp_tip);
                TextView expNumText = insigniaLayout.findViewById(R.id.tv_exp_num);
                progressBar = insigniaLayout.findViewById(R.id.progress_bar);
                TextView vipRightView = insigniaLayout.findViewById(R.id.tv_vip_right);
                //user level exp
                if (TextUtils.isEmpty(lc.getTipText())) {
                    levelExpText.setText(insigniaHelper.getLevelExpText(getHostActivity(), startInfo.getGameId()));
                    expNumText.setText(insigniaHelper.buildSignedScore(lc.getExpDelta()));
                } else {
                    levelExpText.setText(lc.getTipText());
                }
                insigniaHelper.animateProgress(progressBar, lc.getProgress());
                //Rule
                ruleView.setOnClickListener(new ResultEnterClickListener(this));

                // In the insignia layout without a score, the today-best label is always hidden.
                todayBestView.setVisibility(View.GONE);
                // The tip, the ads and the insignia all use the whole inflated layout as their
                // container in this branch.
                insigniaHelper.showResultTip(lc, vipRightView, insigniaLayout, getHostActivity(), startInfo.getResultType(), startInfo.isMatchMode());
                insigniaHelper.showAds(getHostActivity(), insigniaLayout, result.getAdInfo(), startInfo.getRoomId(), startInfo.getGameId(), startInfo.isMatchMode());

                insigniaHelper.showInsignia(this, insigniaLayout, lc.getProgress(), lc.getInsigniaLevel());

            } else {
                //user level exp
                insigniaLayout = (RelativeLayout) ((ViewStub) rootView.findViewById(R.id.stub_score_insignia)).inflate();
                TextView scoreNum = insigniaLayout.findViewById(R.id.tv_score);
                TextView scoreUnit = insigniaLayout.findViewById(R.id.tv_unit);
                TextView percent = insigniaLayout.findViewById(R.id.tv_percent);
                ImageView ruleView = insigniaLayout.findViewById(R.id.iv_rule);
                SogameDraweeView insignia = insigniaLayout.findViewById(R.id.sdv_insignia);
                TextView levelExpText = insigniaLayout.findViewById(R.id.tv_exp_tip);
                progressBar = insigniaLayout.findViewById(R.id.progress_bar);
                TextView vipRightView = insigniaLayout.findViewById(R.id.tv_vip_right);
                TextView expNumText = insigniaLayout.findViewById(R.id.tv_exp_num);
                //user level exp
                if (TextUtils.isEmpty(lc.getTipText())) {
                    levelExpText.setText(insigniaHelper.getLevelExpText(getHostActivity(), startInfo.getGameId()));
                    expNumText.setText(insigniaHelper.buildSignedScore(lc.getExpDelta()));
                } else {
                    levelExpText.setText(lc.getTipText());
                }
                insigniaHelper.animateProgress(progressBar, lc.getProgress());

                //Score
                scoreNum.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
                scoreNum.setText(result.getScore());
                scoreUnit.setText(result.getScoreUnit());
                percent.setText(result.getPercentText());

                // The today-best label is shown only when the result is flagged as today's best
                // and comes with non-empty text.
                if (result.isTodayBest()) {
                    if (!TextUtils.isEmpty(result.getTodayBestText())) {
                        todayBestView.setText(result.getTodayBestText());
                        todayBestView.setVisibility(View.VISIBLE);
                    }
                }

                //Rule
                ruleView.setOnClickListener(new ResultEnterClickListener(this));

                // Unlike the branch without a score, the tip and ads here go into the inner
                // rl_insignia container, while showInsignia still gets the whole layout.
                insigniaHelper.showResultTip(lc, vipRightView, (RelativeLayout) insigniaLayout.findViewById(R.id.rl_insignia), getHostActivity(), startInfo.getResultType(), startInfo.isMatchMode());
                insigniaHelper.showAds(getHostActivity(), (RelativeLayout) insigniaLayout.findViewById(R.id.rl_insignia), result.getAdInfo(), startInfo.getRoomId(), startInfo.getGameId(), startInfo.isMatchMode());

                insigniaHelper.showInsignia(this, insigniaLayout, lc.getProgress(), lc.getInsigniaLevel());
            }
        } else {
            // Without level info and without a score, today-best is hidden and the play count is
            // moved down to a 77dp top margin to fill the space.
            if (TextUtils.isEmpty(result.getScore())) {
                //没有总得分时
                todayBestView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playCountView.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtils.dip2px(getHostActivity(), 77), 0, 0);
                playCountView.setLayoutParams(layoutParams);
            } else {
                //Score
                RelativeLayout layout = (RelativeLayout) ((ViewStub) rootView.findViewById(R.id.stub_score)).inflate();
                TextView scoreNum = layout.findViewById(R.id.tv_score);
                TextView scoreUnit = layout.findViewById(R.id.tv_unit);
                TextView percent = layout.findViewById(R.id.tv_percent);

                scoreNum.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
                scoreNum.setText(result.getScore());
                scoreUnit.setText(result.getScoreUnit());
                percent.setText(result.getPercentText());
                if (result.isTodayBest()) {
                    if (!TextUtils.isEmpty(result.getTodayBestText())) {
                        todayBestView.setText(result.getTodayBestText());
                        todayBestView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        //playCount 第n局
        playCountView.setText(result.getPlayCountText());
        //胜场对比
        List<GameResult.ResultStateInfo> stateInfos = result.getStateInfos();
        // The first state entry is the current user and the second is the opponent. With fewer
        // than two entries, the win count, avatars and names are left untouched.
        if (stateInfos != null && stateInfos.size() >= 2) {
            GameResult.ResultStateInfo myResultInfo = stateInfos.get(0);
            GameResult.ResultStateInfo opponentResultInfo = stateInfos.get(1);
            String winStateTxt = getString(R.string.game_result_win_compare, myResultInfo.getWinCount(),
                    opponentResultInfo.getWinCount());
            if (!TextUtils.isEmpty(winStateTxt)) {
                winCompareView.setText(winStateTxt);
                // Text longer than five characters shrinks from 36sp in proportion to its length.
                // For example, a 7-character string gives 36 / (7 / 5) = 25.7sp, and five
                // characters or fewer keep the layout size.
                if (winStateTxt.length() > 5) {
                    winCompareView.setTextSize(36f / ((float) winStateTxt.length() / 5f));
                }
            }

            //本人信息
            RelationProfile self = AccountHelper.getProfileData();
            // The current user's own profile fills the self side, not the first state entry, whose
            // profile is not read.
            if (self != null && self.getProfileCore() != null) {
                selfAvatarView.loadAvatarAndFrame(AccountHelper.getAvatarUrl(), AccountHelper.getAvatarFrame());
                selfNameView.setText(RelationUtils.getDisplayNickname(self.getProfileCore()));
                selfNameView.setVipStyle(true, 3, true);
                if (self.getProfileCore().isVip()) {
                    selfNameView.applyVipStyle();
                }
                // A gender that is neither male nor female leaves the gender icon unchanged.
                if (GenderTypeEnum.isMale(self.getGender())) {
                    selfGenderView.setImageResource(R.drawable.global_game_gender_male);
                } else if (GenderTypeEnum.isFemale(self.getGender())) {
                    selfGenderView.setImageResource(R.drawable.global_game_gender_female);
                }

                selfAvatarView.setOnClickListener(new ResultMyProfileClickListener(this, self));
            }

            //对手信息
            if (opponentResultInfo.getProfile() != null && opponentResultInfo.getProfile().getProfileCore() != null) {
                opponentAvatarView.loadAvatarAndFrame(RelationUtils.getDisplayName(opponentResultInfo.getProfile().getProfileCore()), opponentResultInfo.getProfile().getProfileCore().getAvatarFrame());
                opponentNameView.setText(RelationUtils.getDisplayNickname(opponentResultInfo.getProfile().getProfileCore()));
                opponentNameView.setVipStyle(true, 3, true);
                if (opponentResultInfo.getProfile().getProfileCore().isVip()) {
                    opponentNameView.applyVipStyle();
                }
                if (GenderTypeEnum.isMale(opponentResultInfo.getProfile().getGender())) {
                    opponentGenderView.setImageResource(R.drawable.global_game_gender_male);
                } else if (GenderTypeEnum.isFemale(opponentResultInfo.getProfile().getGender())) {
                    opponentGenderView.setImageResource(R.drawable.global_game_gender_female);
                }
                // Each avatar listener keeps the profile data it was given, for the click handling
                // later.
                opponentAvatarView.setOnClickListener(new ResultOpponentProfileClickListener(this, opponentResultInfo));
            }
        }
        // This is recorded even when the state-info section was skipped.
        resultFlag = result.isRecorded();
    }

    final void showRuleStatement() {
        // Opens the level rule page in a web view and reports the view with the game id.
        SogameWebViewActivity.start(getHostActivity(), getString(R.string.rule_statement), LevelConfig.getUrl());

        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", startInfo.getGameId());
        StatisticsReporter.report("USER_GAME_LEVEL_INSTRUCTION_VIEW", params);
    }

    @Override
    public void showInviteTip(String content, String gameId, String targetId) {
        // Without bound views the invite cannot be shown.
        if (againView == null) {
            return;
        }
        // The invite text appears as a bubble over the opponent, and the again button becomes a
        // green invite button whose listener carries the inviting game id and target id.
        showOpponentTips(content);

        againView.setText(R.string.game_result_opponent_invite);
        againView.setBackgroundResource(R.drawable.color_60d000_solid_corner_50dp);
        againView.setOnClickListener(new ResultRematchClickListener(this, gameId, targetId));
        AnimationHelper.scaleIn(againView);
    }

    public void onCloseRequested() {
        closePage();
    }

    @Override
    public void showChangeGameState() {
        if (againView == null) {
            return;
        }
        // In the alternate A/B group, the opponent's game change leaves the buttons alone.
        if (AbTestFlags.isTwoGamma(abTestGroup)) {
            return;
        }
        // Clearing the listener disables the again action, and the grey background marks it as
        // unavailable. The switch-game button is highlighted instead.
        againView.setOnClickListener(null);
        againView.setText(R.string.game_result_opponent_change_game);
        againView.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
        switchGameView.setBackgroundResource(R.drawable.color_ff4d66_solid_corner_50dp);
    }

    @Override
    public void onOpponentLeave() {
        if (againView == null) {
            return;
        }
        // In the alternate group, the again button stays active with a refresh listener. Otherwise
        // it is disabled.
        if (AbTestFlags.isTwoGamma(abTestGroup)) {
            againView.setOnClickListener(new ResultRefreshClickListener(this));
        } else {
            againView.setOnClickListener(null);
        }
        againView.setText(R.string.game_result_opponent_leave);
        againView.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
        switchGameView.setBackgroundResource(R.drawable.color_ff4d66_solid_corner_50dp);
        switchGameView.setText(R.string.game_result_switch_opponent);
        // The switch-game button now reports the click and starts a new multi-player match for the
        // cached game info. The activity is finished in every case, even when no match could be
        // started.
        switchGameView.setOnClickListener((v) -> {
            if (startInfo != null) {
                gamePresenter.reportSwitchOpponentClick();
                GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(startInfo.getGameId());
                if (gameInfo != null) {
                    GameMultiMatchActivity.startMatch(getBaseActivity(), gameInfo);
                }
            }
            getBaseActivity().finish();
        });
    }

    @Override
    public void showWaitOpponentState(String content) {
        // A bubble over the current user's avatar shows the content, and the again button is
        // disabled and greyed while waiting.
        showSelfTips(content);
        againView.setOnClickListener(null);
        againView.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
        againView.setText(R.string.game_result_wait_opponent);
    }

    private void showSelfTips(String content) {
        showTipBubble(1, content);
    }

    @Override
    public void hideFollowButton() {
        // The follow button may not be bound yet when the presenter calls this.
        if (followOpponentView == null) {
            return;
        }
        followOpponentView.setVisibility(View.GONE);
    }

    @Override
    public void onAdsEvent() {
        insigniaHelper.hideAds();
    }

    @Override
    public void showAdWatchResult(GameAdWatchResult adWatchResult) {
        // The experience animation is requested even for a null result. The insignia and progress
        // bar are refreshed only when a result is given, using the layout and bar kept from
        // showGameResult's level branch.
        insigniaHelper.showExpAnimation(getHostActivity(), insigniaLayout, adWatchResult);
        if (adWatchResult != null) {
            insigniaHelper.showInsignia(this, insigniaLayout, adWatchResult.getProgress(), adWatchResult.getInsigniaLevel());
            insigniaHelper.animateProgress(progressBar, adWatchResult.getProgress());
        }
    }

    public BaseFragmentActivity getHostActivity() {
        return this.getBaseActivity();
    }

    @Override
    public boolean isTipRotationEnabled() {
        // Tip rotation continues only while the hosting activity is alive.
        return isActivityAlive();
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    /* package */ void reportAvatarClick(long uid, String nickname) {
        // The uid goes under "targetid" and the nickname under "avatar".
        HashMap<String, String> map = new HashMap<>();
        map.put("targetid", String.valueOf(uid));
        map.put("avatar", nickname);
        StatisticsReporter.report("GAME_RESULT_PAGE_AVATAR_CLICK", map);
    }

    public void refreshPresenter() {
        // Unlike handleBackPress, this checks for a missing presenter first.
        if (gamePresenter != null) {
            gamePresenter.switchGame();
        }
    }

    final void playVideoEntrance() {
        if (videoLayout == null) {
            return;
        }
        // Fades the video entry in over 800ms, and ResultAnimationEndListener runs when the fade
        // ends.
        ObjectAnimator animation = ObjectAnimator.ofFloat(videoLayout, "alpha", 0f, 1f).setDuration(800);
        animation.addListener(new ResultAnimationEndListener(this));
        animation.start();
    }

    final void playVideoPromptAnimation() {
        if (videoPromptView == null || resultLayout == null) {
            return;
        }

        // The prompt is shown only for a positive result when start info is known.
        if (startInfo != null && !ErrorCodeUtils.isPositive(startInfo.getResultType())) {
            return;
        }

        // The first-time flag defaults to true, so the prompt shows until that preference is
        // stored as false.
        if (PrefsHelper.getBoolean2("KEY_GAME_VIDEO_RECORD_FIRST", true)) {
            int[] location = new int[2];
            videoLayout.getLocationOnScreen(location);
            // The target sits 77dp above the video entry's on-screen top. For example, at y 1500
            // with density 3 (77dp = 231px), toY is 1269.
            int toY = location[1] - DisplayUtils.dip2px(getBaseActivity(), 77);
            PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("y", 0f, toY + 10);
            ObjectAnimator animAlpha = ObjectAnimator.ofPropertyValuesHolder(videoPromptView, propertyValuesHolderAlpha, propertyValuesHolderY);
            animAlpha.setDuration(400);
            animAlpha.addListener(new VideoPromptAnimationListener(this));
            // After the fade-in, which moves from 0 to 10px past the target, a second 400ms run
            // bounces to -10, +5, -5 and finally settles on the target.
            ObjectAnimator animY2 = ObjectAnimator.ofFloat(videoPromptView, "y", toY - 10, toY + 5, toY - 5, toY);
            animY2.setDuration(400);
            AnimatorSet videoPromptAnimatorSet = new AnimatorSet();
            videoPromptAnimatorSet.play(animAlpha);
            // The AnimatorSet plays the bounce only after the fade-in ends, so the two runs take
            // 800ms in all.
            videoPromptAnimatorSet.play(animY2).after(animAlpha);
            videoPromptAnimatorSet.start();

            reportClickEvent("GAME_RESULT_PAGE_PLAYBACK_ACTION", startInfo.getGameId(), 4);
        }
    }

    final void playPlayIconPulse() {
        if (videoLayout == null || videoIconView == null) {
            return;
        }

        // The play icon scales 1 to 1.2 and back twice per 1.5s cycle, starting after 500ms.
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f, 1.2f, 1f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f, 1.2f, 1f);
        ObjectAnimator animPulse = ObjectAnimator.ofPropertyValuesHolder(videoIconView, propertyValuesHolderX, propertyValuesHolderY);
        animPulse.setStartDelay(500);
        animPulse.setDuration(1500);
        // The pulse repeats indefinitely and is not stored in a field.
        animPulse.setRepeatCount(ObjectAnimator.INFINITE);
        animPulse.start();
    }

    /* package */ void reportClickEvent(String act, String gameId, int subAction) {
        HashMap<String, String> params = new HashMap<>();
        // Events are keyed "gameId" and "subAct". Other reports in this class use "gameid" or
        // "game_id".
        params.put("gameId", gameId);
        params.put("subAct", String.valueOf(subAction));
        StatisticsReporter.report(act, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorded video directory is kept while the playback activity is running, so playback
        // still has its files.
        if (!GameResultVideoActivity.isRunning) {
            GameVideoRecordManager.getInstance().clearVideoDir();
        }
    }

    /**
     * Called when the opponent switched games (the presenter's onResume, before the count-down that
     * closes the page): the page shows that state.
     */
    @Override
    public void refreshView() {
        showChangeGameState();
    }

    @Override
    public void showUserProfile(UserProfile userProfile) {

    }

    @Override
    public String getPageId() {
        // A fixed identifier for this page.
        return "GAME_RESULT_FRAGMENT";
    }

    public boolean isFullScreenPage() {
        // The result page always reports itself as full screen.
        return true;
    }

}
