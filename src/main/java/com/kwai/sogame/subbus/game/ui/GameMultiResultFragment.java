/*
 * Shows the result page that follows a multi-player game: the outcome (win, lose or draw), both
 * players' avatars, score, level and insignia panels, tags, and the "again", "switch game" and
 * "switch opponent" buttons. start() puts the GameResultStartInfo into the fragment arguments,
 * onCreate reads it back and picks an A/B group, and initViews binds the views and draws the first
 * outcome from that start info. Only then does it create a GameResultPresenter, register it on the
 * event bus and ask it to restore events and refresh the opponent. The presenter then calls back
 * through the GameSettingView methods to fill in results, profiles, count-downs and opponent
 * state. The small listener classes receive this fragment and call its package methods, and
 * onDestroyView unregisters the presenter.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.clogic.event.EventBusUtils;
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
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.chat.components.appbiz.ScreenInfo;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.ResultTipInfo;
import com.kwai.sogame.subbus.game.enums.GameResultEnum;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.game.GameResultViewHelper;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.listener.GameSettingView;
import com.kwai.sogame.subbus.game.match.GameResultPresenter;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.effect.PlayEffectInternalManager;
import com.kwai.sogame.combus.util.AnimationHelper;
import com.kwai.sogame.combus.ui.animation.EaseOutBackInterpolator;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏多人结算界面
 */
public class GameMultiResultFragment extends BaseFragment implements View.OnClickListener, GameSettingView {
    /**
     * Created in initViews after the views are bound, registered on the event bus there and
     * unregistered in onDestroyView. handleBackPress and onClick call it without a null check, so
     * they expect initViews to have run first.
     */
    com.kwai.sogame.subbus.game.match.GameResultPresenter presenter = null;
    /**
     * Read from the "EXTRA_DATA" argument in onCreate; almost every render and report method reads
     * the game id, room id, target id and result type from it.
     */
    GameResultStartInfo startInfo;
    private RelativeLayout contentLayout;
    private RelativeLayout gameResultLayout;
    private TextView switchOpponentView;
    TextView switchGameView;
    private TextView againView;
    private AvatarFrameView partnerAvatar;
    private AvatarFrameView myAvatar;
    private TextView resultTipView;
    private RelativeLayout resultLayout;
    private LinearLayout labelArea;
    private TextView todayBestView;
    private RelativeLayout avatarContent;
    /**
     * Both ribbon animations play only on a win and are cancelled in onDestroyView so they stop
     * when the views go away.
     */
    LottieAnimationView winBackAnim;
    LottieAnimationView winFrontAnim;
    private TextView playCountView;
    private TextView teamWinCountView;
    private TextView teamLoseCountView;
    /**
     * Set only when showGameResult inflates the insignia stub without a score; showAdWatchResult
     * animates it again after an ad is watched.
     */
    private ProgressBar insigniaProgressBar;
    /**
     * Root of whichever insignia stub showGameResult inflated; showAdWatchResult hands it to the
     * helper for the experience animation and insignia update.
     */
    private RelativeLayout insigniaView;

    /**
     * Holds the first player id of the start info parsed to a long, or zero when that list is
     * missing or empty; initViews passes it both to the presenter constructor and to refreshUser.
     */
    long gameId = 0;

    private View leftPaddingView;
    private View rightPaddingView;
    private ImageView shareView;
    /**
     * Set the first time closePage runs, so repeated close requests (count-down end, invite
     * timeout, missing start info) remove the fragment at most once.
     */
    private boolean pageClosed = false;

    private ImageView resultIconView;
    private SogameDraweeView gameIconView;
    private TextView gameNameView;

    private TextView scoreCenterView;
    private TextView teamWinTipView;
    private TextView teamLoseTipView;

    /**
     * Shared helper for keyboard hiding, experience text, progress animation, insignia, result
     * tips and ads, so it carries the ad state that onAdsEvent later hides.
     */
    private GameResultViewHelper insigniaHelper = new GameResultViewHelper();

    @Override
    public Context getContext() {
        // Returns the host activity rather than the framework context, so views and helpers that
        // take getContext() get the BaseFragmentActivity.
        return getHostActivity();
    }

    //返回的是Fragment依附的Activity
    public BaseFragmentActivity getHostActivity() {
        return getBaseActivity();
    }

    @Override
    public String getPageId() {
        return "GAME_MULTI_RESULT_FRAGMENT";
    }

    @Override
    public boolean isTipRotationEnabled() {
        // Tip rotation runs only while the fragment is visible to the user.
        return isVisibleToUser();
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    /* package */ UserProfileParam buildProfileParam(long uid) {
        // Builds the profile request used when an avatar is tapped: match type 1, not followed,
        // previous page 8, and a Friend whose find way records type 10 with the start info's
        // target id. The game id goes in as extra info. startInfo must already be loaded.
        UserProfileParam param = new UserProfileParam();
        param.setMatchType(1);
        param.setFollowed(false);
        param.setPrePage(8);
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 10;
        findWay.targetId = String.valueOf(startInfo.getTargetId());
        friend.setFindWay(findWay);
        param.setFriend(friend);
        param.setExtraInfo(startInfo.getGameId());
        return param;
    }

    public static void start(BaseFragmentActivity activity, int container, GameResultStartInfo startInfo) {
        // A null start info would leave the page with nothing to render, so it is logged and no
        // fragment is added.
        if (startInfo == null) {
            Logger.error("GameMultiResultFragment' start GameMultiResultFragment cancel info is Empty");
            return;
        }
        String tag = GameMultiResultFragment.class.getName();
        // Any existing instance under the same class-name tag is removed first, so at most one
        // result page sits in the activity; closePage removes by this same tag.
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            activity.removeFragment(tag);
            Logger.info("GameMultiResultFragmentremove GameMultiResultFragment");
        }
        activity.addFragment(GameMultiResultFragment.newInstance(startInfo), container, tag, true);
    }

    public static GameMultiResultFragment newInstance(GameResultStartInfo startInfo) {
        // The start info travels as a Parcelable argument under "EXTRA_DATA", which loadStartInfo
        // reads back in onCreate.
        GameMultiResultFragment fragment = new GameMultiResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", startInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStartInfo();
        // The A/B group is read only for random matches; every other match keeps the default group
        // 0, which the TwoGamma checks below then evaluate.
        if (startInfo.isRandomMatch()) {
            abTestGroup = ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0);
        }
    }

    private void loadStartInfo() {
        // A missing argument closes the page at once; the code after this call still reads
        // startInfo.
        startInfo = getArguments().getParcelable("EXTRA_DATA");
        if (startInfo == null) {
            closePage();
        }
    }

    /* package */ void reportAvatarClick(long targetId, String avatar) {
        // Reports which avatar was tapped along with the target id.
        HashMap<String, String> params = new HashMap<>();
        params.put("targetid", String.valueOf(targetId));
        params.put("avatar", avatar);
        StatisticsReporter.reportEvent("GAME_RESULT_PAGE_AVATAR_CLICK", params);
    }

    @Override
    public boolean isStatisticsEnabled() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up later in initViews.
        return inflater.inflate(R.layout.fragment_game_multi_result, container, false);
    }

    public void reportInviteStatistics() {
        // Reports an invite from this page with source "from" = 2, the game id and the target id.
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", startInfo.getGameId());
        params.put("from", String.valueOf(2));
        params.put("targetid", String.valueOf(startInfo.getTargetId()));
        StatisticsReporter.reportEvent("ALL_GAME_INVITE", params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any soft keyboard still open from the game screen each time the page resumes.
        insigniaHelper.hideKeyboard(getBaseActivity(), rootView.getWindowToken());
        // Resume posts true and onPause posts false, so subscribers can tell whether a result page
        // is currently showing.
        EventBusUtils.post(new GameResultShowEvent(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtils.post(new GameResultShowEvent(false));
    }

    /**
     * Default 0 unless onCreate reads a value for a random match; it decides through
     * AbTestFlags.isTwoGamma whether taps on the background switch game, whether the
     * switch-opponent button shows, and how count-down and opponent-leave states look.
     */
    int abTestGroup = 0;

    @Override
    public void initViews() {
        // Views must be found first because bindResult returns early when myAvatar is still null.
        initViews6();
        bindResult();
        // Only the first player id is used; with no player ids gameId stays 0.
        if (startInfo.getPlayerIds() != null && startInfo.getPlayerIds().size() >= 1) {
            gameId = NumberUtils.parseLong(startInfo.getPlayerIds().get(0));
        }
        presenter = new GameResultPresenter(this, startInfo.getGameId(), startInfo.getRoomId(), gameId, startInfo.isRandomMatch(),
                startInfo.getResultType(), startInfo.getResultExtra(), startInfo.getTargetId(), startInfo.getMatchExtra());
        // Registered before restoring sticky events so that events the presenter posts or replays
        // reach a subscriber; onDestroyView undoes this registration.
        EventBusUtils.register(presenter);
        presenter.restoreStickyEvents(true);
        presenter.refreshUser(gameId);
    }

    private void initViews6() {
        // findRootView and findViewSafe both look up by id in the fragment root; every field used
        // later in bindResult and showGameResult is assigned here.
        contentLayout = findRootView(R.id.rl_content);
        gameResultLayout = findRootView(R.id.rl_game_result);
        switchOpponentView = findRootView(R.id.tv_switch_opponent);
        switchGameView = findRootView(R.id.tv_switch_game);
        againView = findRootView(R.id.tv_again);
        partnerAvatar = findRootView(R.id.afv_partner_icon);
        myAvatar = findRootView(R.id.afv_my_icon);
        resultTipView = findRootView(R.id.tv_result_tip);
        resultLayout = findRootView(R.id.rl_result);
        labelArea = findRootView(R.id.ll_label_area);
        todayBestView = findRootView(R.id.tv_today_best);
        playCountView = findRootView(R.id.tv_play_count);
        teamWinCountView = findRootView(R.id.tv_team_win_count);
        teamLoseCountView = findRootView(R.id.tv_team_lose_count);

        winBackAnim = findRootView(R.id.lottie_game_win_back);
        winFrontAnim = findRootView(R.id.lottie_game_win_front);
        resultIconView = findViewSafe(R.id.iv_result_icon);
        scoreCenterView = findViewSafe(R.id.tv_score_center);
        teamWinTipView = findViewSafe(R.id.tv_team_win_tip);
        teamLoseTipView = findViewSafe(R.id.tv_team_lose_tip);
        avatarContent = findViewSafe(R.id.rl_avatar_content);
        leftPaddingView = findRootView(R.id.left_padding_view);
        rightPaddingView = findRootView(R.id.right_padding_view);
        shareView = findViewSafe(R.id.iv_share);
        // One onClick serves the share icon, the result card and both side padding views; onClick
        // tells them apart by id.
        shareView.setOnClickListener(this);
        gameResultLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        leftPaddingView.setOnClickListener(this);
        rightPaddingView.setOnClickListener(this);

        gameIconView = rootView.findViewById(R.id.sdv_game_icon);
        // Cast to BaseTextView, so the layout must declare tv_game_name with that type or the cast
        // fails.
        gameNameView = (BaseTextView) rootView.findViewById(R.id.tv_game_name);

        // The avatar listeners get this fragment and use its buildProfileParam and
        // reportAvatarClick.
        myAvatar.setOnClickListener(new MultiResultProfileClickListener(this));
        partnerAvatar.setOnClickListener(new MultiResultOpponentProfileClickListener(this));

        resultTipView.getPaint().setFakeBoldText(true);
        scoreCenterView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));

        teamWinTipView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
        teamLoseTipView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
        teamWinCountView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
        teamLoseCountView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));

        // On screens longer than 16:9 the three bottom buttons move up by an extra 20dp on top of
        // their own margins: 35dp for switch opponent, 60dp for switch game and 120dp for again.
        if (isLongScreen()) {
            int offsetY = DisplayUtils.dpToPx(getHostActivity(), 20);
            ((RelativeLayout.LayoutParams) switchOpponentView.getLayoutParams())
                    .setMargins(0, 0, 0, offsetY + DisplayUtils.dpToPx(getHostActivity(), 15));
            ((RelativeLayout.LayoutParams) switchGameView.getLayoutParams())
                    .setMargins(0, 0, 0, offsetY + DisplayUtils.dpToPx(getHostActivity(), 40));
            ((RelativeLayout.LayoutParams) againView.getLayoutParams())
                    .setMargins(0, 0, 0, offsetY + DisplayUtils.dpToPx(getHostActivity(), 100));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            // Opens the invite dialog with source 2 and position 7, then reports a GAME_SHARE
            // event with type 1 and the same position 7.
            GameInviteDialog.showInviteDialog(getBaseActivity(), 2, 7, true);
            HashMap<String, String> paramsUtil = new HashMap<>();
            paramsUtil.put("type", String.valueOf(1));
            paramsUtil.put("position", String.valueOf(7));
            StatisticsReporter.reportEvent("GAME_SHARE", paramsUtil);
        } else if (v.getId() == R.id.rl_game_result || v.getId() == R.id.left_padding_view || v.getId() == R.id.right_padding_view) {
            // Taps on the result card or side padding switch the game only in the TwoGamma group;
            // in other groups they do nothing.
            if (AbTestFlags.isTwoGamma(abTestGroup)) {
                presenter.switchGame();
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // The presenter is told to switch game before the base class handles back, so leaving this
        // way ends the rematch state too.
        presenter.switchGame();
        return super.handleBackPress();
    }

    @Override
    public void onDestroyView() {
        // Lottie animations are cancelled before the views are destroyed, and the presenter is
        // unregistered so no bus event reaches this fragment once its views are gone.
        winBackAnim.cancelAnimation();
        winFrontAnim.cancelAnimation();
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    /**
     * Renders the outcome known from the start info alone, before the presenter delivers the full
     * GameResult; showGameResult may later replace the icon and tip.
     */
    public void bindResult() {
        if (myAvatar == null) {
            return;
        }

        animateButtons();

        // The result type is checked as positive, error or success in that order and only the
        // first match is drawn; a win also plays the ribbon animations, and a loss changes the
        // again button's text.
        if (ErrorCodeUtils.isPositive(startInfo.getResultType())) {
            playWinAnimation();
            showWinState();
        } else if (ErrorCodeUtils.isError(startInfo.getResultType())) {
            showLoseState();
            againView.setText(R.string.game_result_lose_again);
        } else if (ErrorCodeUtils.isSuccess(startInfo.getResultType())) {
            showDrawState();
        }

        playResultSound(startInfo.getResultType());

        // The switch-opponent button appears only for random matches outside the TwoGamma group.
        if (startInfo.isRandomMatch() && !AbTestFlags.isTwoGamma(abTestGroup)) {
            switchOpponentView.setVisibility(View.VISIBLE);
        } else {
            switchOpponentView.setVisibility(View.GONE);
        }
        // Without a loaded profile the own avatar keeps its layout default.
        if (AccountHelper.hasProfile()) {
            myAvatar.loadAvatar(AccountHelper.getAvatarUrl());
            myAvatar.setLevel(AccountHelper.getUserLevel());

            // With no avatar frame, a 3dp white border goes on the avatar's existing rounding
            // params; if the hierarchy has no rounding params nothing is drawn.
            if (TextUtils.isEmpty(AccountHelper.getAvatarFrame())) {
                RoundingParams params = myAvatar.getAvatarView().getHierarchy().getRoundingParams();
                if (params != null) {
                    params.setBorder(Color.WHITE, DisplayUtils.dpToPx(getHostActivity(), 3));
                    myAvatar.getAvatarView().getHierarchy().setRoundingParams(params);
                }
            } else {
                myAvatar.loadFrame(AccountHelper.getAvatarFrame());
            }
        }

        // Each button listener keeps a reference to this fragment; showChangeGameState,
        // onOpponentLeave and showSwitchCountdown replace or clear these listeners later.
        againView.setOnClickListener(new MultiResultAgainClickListener(this));

        switchGameView.setOnClickListener(new MultiResultSwitchGameClickListener(this));

        switchOpponentView.setOnClickListener(new MultiResultSwitchOpponentClickListener(this));

        // When the game info is not available yet, the name and icon stay as laid out.
        GameInfo gameInfo = GameListManager.getInstance().getOrFetchGameInfo(startInfo.getGameId());
        if (gameInfo != null) {
            gameNameView.setText(gameInfo.getName());
            gameIconView.setSmallImage(gameInfo.getIconUrl());
        }
    }

    private void showOpponentWaiting(String tip) {
    }

    public void showOpponentInvite(String tip) {
    }

    private void playWinAnimation() {
        // The back animation file name comes from a theme attribute resolved to a string resource,
        // so each theme can supply its own file; the front ribbon always uses the same asset.
        winBackAnim.setAnimation(getBaseActivity().getResources().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.game_result_win_anim_filename)));
        winBackAnim.loop(false);
        winBackAnim.playAnimation();
        // The listeners are attached after playAnimation, so they only receive events that fire
        // after this point.
        winBackAnim.addAnimatorListener(new MultiResultWinBackAnimationListener(this));

        winFrontAnim.setAnimation("lottie/game_over_win_ribbon_front.json");
        winFrontAnim.loop(false);
        winFrontAnim.playAnimation();
        winFrontAnim.addAnimatorListener(new MultiResultWinFrontAnimationListener(this));

    }

    private void animateButtons() {
        if (againView == null || switchGameView == null) {
            return;
        }

        // Both buttons slide up from 800px below their place in 500ms with an overshooting
        // ease-out; the again button is made visible straight away.
        ObjectAnimator anim = ObjectAnimator.ofFloat(againView, "translationY", 800, 0);
        if (anim != null) {
            anim.setDuration(500);
            anim.setInterpolator(new EaseOutBackInterpolator());
            anim.start();
            againView.setVisibility(View.VISIBLE);
        }

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(switchGameView, "translationY", 800, 0);
        if (anim2 != null) {
            anim2.setDuration(500);
            // The switch-game button starts 100ms after the again button, which gives the
            // staggered entrance; its start listener receives this fragment.
            anim2.setStartDelay(100);
            anim2.setInterpolator(new EaseOutBackInterpolator());
            anim2.addListener(new MultiResultAnimationStartListener(this));
            anim2.start();
        }
    }

    @Override
    public void showSwitchCountdown(long time) {
        // A positive time means the count-down is still running and its remaining value is shown;
        // zero or less closes the page.
        if (time > 0) {
            if (!AbTestFlags.isTwoGamma(abTestGroup)) {
                // Outside the TwoGamma group the count-down appears on the switch-game button;
                // inside it, the again button gets a retry listener and shows the opponent's
                // change-game count-down.
                switchGameView.setText(getString(R.string.game_result_switch_game_time, time));
            } else {
                againView.setOnClickListener(new MultiResultRetryClickListener(this));
                againView.setText(getString(R.string.game_result_opponent_change_game_time, time));
            }
        } else {
            Logger.info("GameMultiResultFragment", "configSwitchTime s");
            onCloseRequested();
        }
    }

    @Override
    public void onOpponentSwitched(String log) {
        // Finishes the whole host activity instead of only removing this fragment.
        getBaseActivity().finish();
    }

    private void playResultSound(int errorCode) {
        String soundPath = "";
        // Picks the win, lose or draw sound with the same check order as bindResult, then plays it
        // without showing it, tied to the room id.
        if (ErrorCodeUtils.isPositive(errorCode)) {
            soundPath = "assets/sound/win.mp3";
        } else if (ErrorCodeUtils.isError(errorCode)) {
            soundPath = "assets/sound/lose.mp3";
        } else if (ErrorCodeUtils.isSuccess(errorCode)) {
            soundPath = "assets/sound/draw.mp3";
        }
        PlayEffectParams hiddenParams = new PlayEffectParams(false,
                startInfo.getRoomId(), soundPath, false);
        PlayEffectInternalManager.getInstance().play2(hiddenParams);
    }

    private void showWinState() {
        // The win, lose and draw states each set only the result icon and tip text; the buttons
        // are left as they are.
        resultIconView.setImageResource(R.drawable.result_deck_victory);
        resultTipView.setText(R.string.we_win);

    }

    private void showLoseState() {
        resultIconView.setImageResource(R.drawable.result_deck_failure);
        resultTipView.setText(R.string.lose);

    }

    private void showDrawState() {
        resultIconView.setImageResource(R.drawable.result_deck_draw);
        resultTipView.setText(R.string.draw);

    }

    @Override
    public void showToast(String msg) {
        // The host activity may already be gone when a late presenter callback arrives, so the tip
        // is shown only while it is attached.
        if (getBaseActivity() != null) {
            getBaseActivity().showTip(msg);
        }
    }

    @Override
    public void closePage() {
        Logger.info("GameMultiResultFragment", "closePage");
        // The flag is set before the removal, so if removing the fragment throws, later calls
        // still do nothing; the exception is only logged.
        try {
            if (!pageClosed) {
                pageClosed = true;
                String cancelTag = GameMultiResultFragment.class.getName();
                getBaseActivity().removeFragment(cancelTag);
            }
        } catch (Exception e) {
            Logger.error("GameMultiResultFragment", "GameResultFragment pop exception");
        }
    }


    /**
     * A screen longer than 16:9 (for example 18:9 or 19.5:9) counts as long.
     */
    private static boolean isLongScreen() {
        // For a 1920x1080 screen 1920*9 = 17280 equals 1080*16 = 17280, and because the test is
        // strictly greater such a 16:9 screen is not long; 2160x1080 gives 19440 > 17280 and is
        // long.
        return ScreenInfo.getLongSide() * 9 > ScreenInfo.getShortSide() * 16;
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
        // Nothing changes until the profile has its data part; the frame and border rules are the
        // same ones bindResult applies to the own avatar.
        if (userProfile != null && userProfile.getProfileData() != null) {
            partnerAvatar.loadAvatar(RelationUtils.getDisplayName(userProfile.getProfileCore()));
            partnerAvatar.setLevel(userProfile.getProfileData().getLevel());
            if (TextUtils.isEmpty(userProfile.getProfileData().getAvatarFrame())) {
                RoundingParams params = partnerAvatar.getAvatarView().getHierarchy().getRoundingParams();
                if (params != null) {
                    params.setBorder(Color.WHITE, DisplayUtils.dpToPx(getHostActivity(), 3));
                    partnerAvatar.getAvatarView().getHierarchy().setRoundingParams(params);
                }
            } else {
                partnerAvatar.loadFrame(userProfile.getProfileData().getAvatarFrame());
            }
        }
    }

    @Override
    public void showGameResult(GameResult gameResult) {
        // Also returns when the views have not been bound yet, since resultLayout is assigned in
        // initViews.
        if (gameResult == null || resultLayout == null) {
            return;
        }

        resultLayout.setVisibility(View.VISIBLE);

        // For the winner-list result type the page shows a win when the current account is among
        // the winners and a loss otherwise; an empty or missing list keeps the state that
        // bindResult drew.
        if (GameResultEnum.isResultOne(gameResult.getResultType())) {
            List<ProfileCore> profileCores = gameResult.getWinners();
            if (profileCores != null && profileCores.size() > 0) {
                boolean selfWin = false;
                // The loop stops at the first winner whose user id belongs to the current account.
                for (ProfileCore core : profileCores) {
                    if (AccountManager.getInstance().isUserId(core.getUserId())) {
                        selfWin = true;
                        break;
                    }
                }
                if (selfWin) {
                    showWinState();
                } else {
                    showLoseState();
                }

            }
        } else if (GameResultEnum.isResultTwo(gameResult.getResultType())) {
            showDrawState();
        }

        GameResult.LevelChangeInfo levelChangeInfo = gameResult.getLevelChangeInfo();
        // With level change info, one of two insignia stubs is inflated: the plain one when there
        // is no score, the score one when there is. Without level info, only a score stub or a
        // margin change is applied. A ViewStub can be inflated only once, so these branches expect
        // one call per view.
        if (levelChangeInfo != null) {
            if (TextUtils.isEmpty(gameResult.getScore())) {
                ViewStub insigniaViewStub = rootView.findViewById(R.id.stub_insignia);
                insigniaView = (RelativeLayout) insigniaViewStub.inflate();
                ImageView ruleIcon = insigniaView.findViewById(R.id.iv_rule);
                TextView expTipView = insigniaView.findViewById(R.id.tv_exp_tip);
                TextView expNumView = insigniaView.findViewById(R.id.tv_exp_num);
                insigniaProgressBar = insigniaView.findViewById(R.id.progress_bar);
                TextView rightView = insigniaView.findViewById(R.id.tv_vip_right);
                // An explicit tip from the server replaces the generated text, and the signed
                // experience change is shown only when there is no such tip.
                if (TextUtils.isEmpty(levelChangeInfo.getTip())) {
                    expTipView.setText(insigniaHelper.getLevelExpText(getHostActivity(), startInfo.getGameId()));
                    expNumView.setText(insigniaHelper.buildSignedScore(levelChangeInfo.getExpChange()));
                } else {
                    expTipView.setText(levelChangeInfo.getTip());
                }
                insigniaHelper.animateProgress(insigniaProgressBar, levelChangeInfo.getProgress());

                ruleIcon.setOnClickListener(new MultiResultEnterClickListener(this));
                // The plain insignia panel hides the today-best label; result tip, ads and
                // insignia are laid out inside the inflated view itself.
                todayBestView.setVisibility(View.GONE);
                insigniaHelper.showResultTip(levelChangeInfo, rightView, insigniaView, getHostActivity(), startInfo.getResultType(), startInfo.isRandomMatch());
                insigniaHelper.showAds(getHostActivity(), insigniaView, gameResult.getAdInfo(), startInfo.getRoomId(), startInfo.getGameId(), startInfo.isRandomMatch());
                insigniaHelper.showInsignia(this, insigniaView, levelChangeInfo.getProgress(), levelChangeInfo.getInsigniaLevel());
            } else {
                ViewStub scoreInsigniaViewStub = rootView.findViewById(R.id.stub_score_insignia);
                insigniaView = (RelativeLayout) scoreInsigniaViewStub.inflate();
                TextView scoreView = (TextView) insigniaView.findViewById(R.id.tv_score);
                TextView unitView = (TextView) insigniaView.findViewById(R.id.tv_unit);
                TextView percentView = (TextView) insigniaView.findViewById(R.id.tv_percent);
                ImageView ruleIcon = insigniaView.findViewById(R.id.iv_rule);
                TextView expTipView = insigniaView.findViewById(R.id.tv_exp_tip);
                TextView expNumView = insigniaView.findViewById(R.id.tv_exp_num);
                ProgressBar progressBar = insigniaView.findViewById(R.id.progress_bar);
                TextView rightView = insigniaView.findViewById(R.id.tv_vip_right);

                if (TextUtils.isEmpty(levelChangeInfo.getTip())) {
                    expTipView.setText(insigniaHelper.getLevelExpText(getHostActivity(), startInfo.getGameId()));
                    expNumView.setText(insigniaHelper.buildSignedScore(levelChangeInfo.getExpChange()));
                } else {
                    expTipView.setText(levelChangeInfo.getTip());
                }
                insigniaHelper.animateProgress(progressBar, levelChangeInfo.getProgress());

                scoreView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
                scoreView.setText(gameResult.getScore());
                unitView.setText(gameResult.getUnit());
                percentView.setText(gameResult.getPercent());

                // The today-best label shows only when the result is flagged as today's best and
                // has non-empty text for it.
                if (gameResult.isTodayBest() && !TextUtils.isEmpty(gameResult.getTodayBestText())) {
                    todayBestView.setText(gameResult.getTodayBestText());
                    todayBestView.setVisibility(View.VISIBLE);
                }
                // In the score panel the result tip and ads go into its inner rl_insignia
                // container, whereas the plain panel passes the whole inflated view.
                ruleIcon.setOnClickListener(new MultiResultExitClickListener(this));
                insigniaHelper.showResultTip(levelChangeInfo, rightView, (RelativeLayout) insigniaView.findViewById(R.id.rl_insignia), getHostActivity(),
                        startInfo.getResultType(), startInfo.isRandomMatch());
                insigniaHelper.showAds(getHostActivity(), (RelativeLayout) insigniaView.findViewById(R.id.rl_insignia), gameResult.getAdInfo(), startInfo.getRoomId(),
                        startInfo.getGameId(), startInfo.isRandomMatch());
                insigniaHelper.showInsignia(this, insigniaView, levelChangeInfo.getProgress(), levelChangeInfo.getInsigniaLevel());
            }
        } else {
            if (TextUtils.isEmpty(gameResult.getScore())) {
                todayBestView.setVisibility(View.GONE);
                // With no score and no level info, the play-count line moves down to a 77dp top
                // margin to fill the space the score area would have taken.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playCountView.getLayoutParams();
                params.setMargins(0, DisplayUtils.dpToPx(getHostActivity(), 77), 0, 0);
                playCountView.setLayoutParams(params);
            } else {
                ViewStub scoreViewStub = rootView.findViewById(R.id.stub_score);
                RelativeLayout viewRoot = (RelativeLayout) scoreViewStub.inflate();

                TextView scoreView = (TextView) viewRoot.findViewById(R.id.tv_score);
                TextView unitView = (TextView) viewRoot.findViewById(R.id.tv_unit);
                TextView percentView = (TextView) viewRoot.findViewById(R.id.tv_percent);

                scoreView.setTypeface(AppUtils.getGameYuanTypeface(getHostActivity()));
                scoreView.setText(gameResult.getScore());
                unitView.setText(gameResult.getUnit());
                percentView.setText(gameResult.getPercent());

                if (gameResult.isTodayBest() && !TextUtils.isEmpty(gameResult.getTodayBestText())) {
                    todayBestView.setText(gameResult.getTodayBestText());
                    todayBestView.setVisibility(View.VISIBLE);
                }
            }
        }

        ArrayList<ResultTipInfo> tags = gameResult.getTags();
        // Each tag the app can build a view for is appended to the label row at 20dp height with a
        // 3dp left margin; tags are added without clearing earlier ones.
        if (tags != null && !tags.isEmpty()) {
            for (ResultTipInfo tag : tags) {
                TextView tagView = AppUtils.createGameTagView(getHostActivity(), tag);
                if (tagView != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = DisplayUtils.dpToPx(getHostActivity(), 20);
                    params.setMargins(DisplayUtils.dpToPx(getHostActivity(), 3), 0, 0, 0);
                    labelArea.addView(tagView, params);
                }
            }
        }

        // tags shown next to the avatar of the player they belong to
        ArrayList<ResultTipInfo> bonusTags = gameResult.getAvatarTags();
        if (bonusTags != null && !bonusTags.isEmpty()) {
            for (ResultTipInfo tag : bonusTags) {
                TextView tagView = AppUtils.createGameTagView(getHostActivity(), tag);
                if (tagView != null) {
                    // The tag is measured first so its width can center it under an avatar before
                    // it is laid out.
                    tagView.measure(-2, -2);
                    // A tag whose uid is the current user sits bottom-aligned with the own avatar,
                    // left of the center view; all others go by the partner avatar, right of it.
                    // For the own tag the right margin is 24dp minus half the tag width: at 3x
                    // density 24dp is 72px, so a 100px tag gets 72 - 50 = 22px.
                    if (tag.getUid() == AccountManager.getInstance().getUserId()) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = DisplayUtils.dpToPx(getBaseActivity(), 18);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.afv_my_icon);
                        params.addRule(RelativeLayout.LEFT_OF, R.id.v_hold_center);
                        params.setMargins(0, 0, DisplayUtils.dpToPx(getBaseActivity(), 24) - tagView.getMeasuredWidth() / 2, 0);
                        avatarContent.addView(tagView, params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = DisplayUtils.dpToPx(getBaseActivity(), 18);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.afv_partner_icon);
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.v_hold_center);
                        // The partner tag uses 36dp minus half its width as the left margin; a tag
                        // wider than twice that gets a negative margin and reaches past the center
                        // view.
                        params.setMargins(DisplayUtils.dpToPx(getBaseActivity(), 36) - tagView.getMeasuredWidth() / 2, 0, 0, 0);
                        avatarContent.addView(tagView, params);
                    }
                }
            }
        }

        playCountView.setText(gameResult.getPlayCountText());
        // Team counts need at least two entries: index 0 fills the win count and index 1 the lose
        // count; with fewer, both keep their old text.
        if (gameResult.getTeamCounts() != null && gameResult.getTeamCounts().size() >= 2) {
            teamWinCountView.setText(gameResult.getTeamCounts().get(0));
            teamLoseCountView.setText(gameResult.getTeamCounts().get(1));
        }

    }

    final void showRuleStatement() {
        // Opens the level rule page in the in-app web view under the rule-statement title, then
        // reports the view with the game id.
        SogameWebViewActivity.start(getHostActivity(),
                getString(R.string.rule_statement), LevelConfig.getUrl());
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", startInfo.getGameId());
        StatisticsReporter.reportEvent("USER_GAME_LEVEL_INSTRUCTION_VIEW", params);
    }

    @Override
    public void showInviteTip(String enterModel, final String content, String urlResponse) {
        if (againView == null) {
            return;
        }
        // The again button turns into an invite notice with a scale-in, and the page closes itself
        // 60 seconds later (1000 * 60 ms) if it is still open; closePage's flag keeps that from
        // acting twice.
        showOpponentInvite(enterModel);//邀请信息，UI上无内容
        againView.setText(R.string.game_result_opponent_invite);
        againView.setBackgroundResource(R.drawable.color_60d000_solid_corner_50dp);
        AnimationHelper.scaleIn(againView);
        postDelayedSafely(() -> {
            closePage();
        }, 1000l * 60);
    }

    public void onCloseRequested() {
        closePage();
    }

    @Override
    public void showChangeGameState() {
        if (againView == null) {
            return;
        }
        // In the TwoGamma group the again button is left alone when the opponent changes game; the
        // count-down in showSwitchCountdown handles that group instead.
        if (AbTestFlags.isTwoGamma(abTestGroup)) {
            return;
        }

        // Clearing the listener and greying the again button disables a rematch, while the
        // switch-game button turns red to point the player at the other option.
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
        // Only the TwoGamma group keeps the again button tappable after the opponent leaves, with
        // a refresh listener; in other groups it is disabled.
        if (AbTestFlags.isTwoGamma(abTestGroup)) {
            againView.setOnClickListener(new MultiResultRefreshClickListener(this));
        } else {
            againView.setOnClickListener(null);
        }
        againView.setText(R.string.game_result_opponent_leave);
        againView.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);

        switchGameView.setBackgroundResource(R.drawable.color_ff4d66_solid_corner_50dp);
        switchGameView.setText(R.string.game_result_switch_partner);
        // The switch-game button becomes "switch partner": it reports the click, starts a new
        // match for the same game when its info is cached, and finishes the activity whether or
        // not a match started.
        switchGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startInfo != null) {
                    presenter.reportSwitchOpponentClick();
                    GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(startInfo.getGameId());
                    if (gameInfo != null) {
                        GameMultiMatchActivity.startMatch(getBaseActivity(), gameInfo);
                    }
                }
                getBaseActivity().finish();
            }
        });
    }

    @Override
    public void showWaitOpponentState(String rematchLeaveTips) {
        showOpponentWaiting(rematchLeaveTips);
        // While waiting for the opponent the again button is disabled and greyed so the rematch
        // cannot be requested twice.
        againView.setOnClickListener(null);
        againView.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
        againView.setText(R.string.game_result_wait_opponent);
    }

    @Override
    public void onAdsEvent() {
        insigniaHelper.hideAds();
    }

    @Override
    public void hideFollowButton() {
    }

    @Override
    public void showAdWatchResult(GameAdWatchResult gameAdWatchResult) {
        // The experience animation runs on the stored insignia view before the null check; the
        // insignia and progress update only when a watch result is present.
        insigniaHelper.showExpAnimation(getHostActivity(), insigniaView, gameAdWatchResult);
        if (gameAdWatchResult != null) {
            insigniaHelper.showInsignia(this, insigniaView, gameAdWatchResult.getProgress(), gameAdWatchResult.getInsigniaLevel());
            insigniaHelper.animateProgress(insigniaProgressBar, gameAdWatchResult.getProgress());
        }
    }


    public void cancelPresenter() {
        // Unlike handleBackPress, this checks for a presenter first, so it can be called before
        // initViews has created one.
        if (presenter != null) {
            presenter.switchGame();
        }
    }
}
