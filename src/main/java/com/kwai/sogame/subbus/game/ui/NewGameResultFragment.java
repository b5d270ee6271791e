/*
 * Shows the end-of-game screen: the win, lose or draw verdict, a sound, a win animation, an again
 * button, and later the level and experience panel. show adds one instance under a class-name tag,
 * and arguments flow through newInstance into readArguments. initViews first draws the local
 * verdict from the start info. It then builds a GameResultPresenter, registers it on the event
 * bus, and asks it to restore sticky events. The presenter calls back through GameSettingView to
 * update the verdict, the level panel and the again button's text, colour and click action.
 * closePage removes the fragment under the same tag that show used, and the closed flag lets that
 * removal run only once.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.animation.EaseOutBackInterpolator;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AnimationHelper;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.GameResultViewHelper;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.enums.GameResultEnum;
import com.kwai.sogame.subbus.game.event.GameResultShowEvent;
import com.kwai.sogame.subbus.game.match.GameResultPresenter;
import com.kwai.sogame.subbus.game.listener.GameSettingView;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;
import com.kwai.sogame.subbus.playstation.effect.PlayEffectInternalManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

/**
 * 新游戏结果界面
 */
public class NewGameResultFragment extends BaseFragment implements View.OnClickListener, GameSettingView {
    private RelativeLayout insigniaLayout;
    private RelativeLayout gameResultLayout;
    private ProgressBar progressBar;
    private TextView expTipText;
    private TextView expNumText;
    private TextView vipRightText;
    private TextView gameNameText;
    private SogameDraweeView gameIcon;
    private ImageView resultIcon;
    private TextView resultTipText;
    private ImageView ruleIcon;
    private ImageView shareIcon;
    /**
     * Package-visible, unlike the other views. Cancelled in onDestroyView.
     */
    LottieAnimationView winBackAnim;
    LottieAnimationView winFrontAnim;
    private TextView againText;

    /**
     * 游戏结果基本信息
     */
    GameResultStartInfo startInfo;
    /**
     * Null until initViews. Registered on the event bus there and unregistered in onDestroyView.
     */
    GameResultPresenter presenter = null;

    private GameResultViewHelper gameUtils = new GameResultViewHelper();

    /**
     * Returns the hosting BaseFragmentActivity instead of the default fragment context.
     */
    @Override
    public Context getContext() {
        return getHostActivity();
    }

    /**
     * Selects the team presenter constructor and the team victory wording. It also stops
     * showInviteTip from replacing the again button's click action.
     */
    boolean teamMode;
    /**
     * Set on the first closePage so the fragment is removed at most once.
     */
    private boolean closed;
    /**
     * Taken from the first entry of the start info's id list, and left at 0 when the list is null
     * or empty.
     */
    private long gameId = 0;

    /**
     * The argument keys here must match those read in readArguments.
     */
    public static NewGameResultFragment newInstance(GameResultStartInfo info, boolean teamMode) {
        NewGameResultFragment fragment = new NewGameResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_DATA", info);
        args.putBoolean("GAME_RESULT_TYPE", teamMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The start info arrives as the cancel parameter. Any fragment already under this tag is
     * removed first, so only one result page exists in the host at a time.
     */
    public static void show(BaseFragmentActivity host, int layerId, GameResultStartInfo cancel, boolean teamMode) {
        if (cancel == null) {
            Logger.e("NewGameResultFragment' start NewGameResultFragment cancel info is Empty");
            return;
        }
        String tag = NewGameResultFragment.class.getName();
        if (host.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            host.removeFragment(tag);
            Logger.debug("NewGameResultFragmentremove NewGameResultFragment");
        }
        NewGameResultFragment fragment = newInstance(cancel, teamMode);
        host.addFragment(fragment, layerId, tag, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * A missing start info asks for the page to close immediately.
     */
    public void readArguments() {
        startInfo = (GameResultStartInfo) getArguments().getParcelable("EXTRA_DATA");
        teamMode = getArguments().getBoolean("GAME_RESULT_TYPE");
        if (startInfo == null) {
            closePage();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_game_result, container, false);
        rootView.setTag(NewGameResultFragment.class.getSimpleName());
        return rootView;
    }

    /**
     * The show event posted here and the hide event in onPause bracket the time the page is in the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        gameUtils.hideKeyboard(getBaseActivity(), rootView.getWindowToken());
        EventBusUtils.post(new GameResultShowEvent(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtils.post(new GameResultShowEvent(false));
    }

    /**
     * bindViews must run first, because updateResultView returns early while againText is null.
     * gameId is parsed before the presenter because the presenter's constructor takes it. The team
     * constructor also receives the team info.
     */
    @Override
    public void initViews() {
        bindViews();
        updateResultView();
        if (startInfo.getIdList() != null && startInfo.getIdList().size() >= 1) {
            gameId = NumberUtils.parseLong(startInfo.getIdList().get(0));
        }
        if (teamMode) {
            presenter = new GameResultPresenter(this, startInfo.getGameId(), startInfo.getRoomId(), gameId, startInfo.getMatchType(),
                    startInfo.getResult(), startInfo.getTeamInfo(), startInfo.getExtraData(), startInfo.getReportData());
        } else {
            presenter = new GameResultPresenter(this, startInfo.getGameId(), startInfo.getRoomId(), gameId, startInfo.getMatchType(),
                    startInfo.getResult(), startInfo.getExtraData(), startInfo.getReportData());
        }
        EventBusUtils.register(presenter);
        presenter.restoreStickyEvents(teamMode);
    }

    /**
     * Both win animations are cancelled before the views go. The presenter is unregistered here,
     * so its event subscription lasts as long as this view.
     */
    @Override
    public void onDestroyView() {
        winBackAnim.cancelAnimation();
        winFrontAnim.cancelAnimation();
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    private void bindViews() {
        insigniaLayout = (RelativeLayout) findRootView(R.id.rl_insignia);
        gameResultLayout = (RelativeLayout) findRootView(R.id.rl_game_result);
        progressBar = (ProgressBar) findRootView(R.id.progress_bar);
        expTipText = (TextView) findRootView(R.id.tv_exp_tip);
        expNumText = (TextView) findRootView(R.id.tv_exp_num);
        ruleIcon = (ImageView) findRootView(R.id.iv_rule);
        vipRightText = (TextView) findRootView(R.id.tv_vip_right);
        gameNameText = (TextView) findRootView(R.id.tv_game_name);
        gameIcon = (SogameDraweeView) findRootView(R.id.sdv_game_icon);
        resultIcon = (ImageView) findRootView(R.id.iv_result_icon);
        resultTipText = (TextView) findRootView(R.id.tv_result_tip);
        shareIcon = (ImageView) findRootView(R.id.iv_share);
        winBackAnim = (LottieAnimationView) findRootView(R.id.lottie_game_win_back);
        winFrontAnim = (LottieAnimationView) findRootView(R.id.lottie_game_win_front);
        againText = (TextView) findRootView(R.id.tv_again);

        resultTipText.getPaint().setFakeBoldText(true);
        shareIcon.setOnClickListener(this);
        gameResultLayout.setOnClickListener(this);
        insigniaLayout.setOnClickListener(this);
    }

    /**
     * The share report's position value 7 matches the second argument given to the invite dialog.
     * game_id is added only when start info exists.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            GameInviteDialog.showInviteDialog(getBaseActivity(), 3, 7, true);
            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(1));
            map.put("position", String.valueOf(7));
            if (startInfo != null) {
                map.put("game_id", startInfo.getGameId());
            }
            StatisticsReporter.report("GAME_SHARE", map);
        } else if (v.getId() == R.id.rl_game_result) {
            presenter.switchGame();
        }
    }

    /**
     * The result code is tested in a fixed order: isPositive, then isError, then isSuccess. A code
     * matching none leaves the layout's verdict as it is. Only a loss changes the again button's
     * text. Game name and icon are filled only when GameListManager returns info for the game id.
     */
    public void updateResultView() {
        if (againText == null)
            return;
        showAgainButton();
        if (ErrorCodeUtils.isPositive(startInfo.getResult())) {
            playWinAnimation();
            showVictoryResult();
        } else if (ErrorCodeUtils.isError(startInfo.getResult())) {
            showLoseResult();
            againText.setText(R.string.game_result_lose_again);
        } else if (ErrorCodeUtils.isSuccess(startInfo.getResult())) {
            showDrawResult();
        }
        playResultSound(startInfo.getResult());
        againText.setOnClickListener(new ResultActionClickListener(this));

        GameInfo gameInfo = GameListManager.getInstance().getOrFetchGameInfo(startInfo.getGameId());
        if (gameInfo != null) {
            gameNameText.setText(gameInfo.getName());
            gameIcon.setSmallImage(gameInfo.getCoverImg());
        }
    }

    /**
     * Slides the button up from 800 px below its place over 500 ms, with an overshoot easing.
     */
    private void showAgainButton() {
        if (againText == null)
            return;
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(againText, "translationY", 800, 0);
        if (yAnim != null) {
            yAnim.setDuration(500);
            yAnim.setInterpolator(new EaseOutBackInterpolator());
            yAnim.start();
            againText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same test order as updateResultView picks the sound. A code matching none leaves the
     * path empty, and it is still passed to play2.
     */
    private void playResultSound(int result) {
        String path = "";
        if (ErrorCodeUtils.isPositive(result)) {
            path = "assets/sound/win.mp3";
        } else if (ErrorCodeUtils.isError(result)) {
            path = "assets/sound/lose.mp3";
        } else if (ErrorCodeUtils.isSuccess(result)) {
            path = "assets/sound/draw.mp3";
        }
        PlayEffectParams hiddenParams = new PlayEffectParams(false, startInfo.getRoomId(), path, false);
        PlayEffectInternalManager.getInstance().play2(hiddenParams);
    }

    /**
     * The back animation's file name comes from a theme attribute that resolves to a string
     * resource; the front one is a fixed asset. Neither loops, and each gets its own listener
     * bound to this fragment.
     */
    private void playWinAnimation() {
        winBackAnim.setAnimation(getBaseActivity().getResources().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr
                .game_result_win_anim_filename)));
        winBackAnim.loop(false);
        winBackAnim.playAnimation();
        winBackAnim.addAnimatorListener(new ResultFirstAnimListener(NewGameResultFragment.this));
        winFrontAnim.setAnimation("lottie/game_over_win_ribbon_front.json");
        winFrontAnim.loop(false);
        winFrontAnim.playAnimation();
        winFrontAnim.addAnimatorListener(new ResultSecondAnimListener(NewGameResultFragment.this));
    }

    private void showVictoryResult() {
        resultIcon.setImageResource(R.drawable.result_deck_victory);
        if (teamMode) {
            resultTipText.setText(R.string.we_win);
        } else {
            resultTipText.setText(R.string.win);
        }
    }

    private void showLoseResult() {
        resultIcon.setImageResource(R.drawable.result_deck_failure);
        resultTipText.setText(R.string.lose);
    }

    private void showDrawResult() {
        resultTipText.setText(R.string.draw);
        resultIcon.setImageResource(R.drawable.result_deck_draw);
    }

    /**
     * Presenter data can override the verdict drawn locally from startInfo. For result type one,
     * the first win user decides: victory if it is the current account, loss otherwise. An empty
     * win list leaves the verdict unchanged. Without level change info the page closes instead of
     * showing the panel.
     */
    @Override
    public void showGameResult(GameResult result) {
        if (result == null || insigniaLayout == null)
            return;
        insigniaLayout.setVisibility(View.VISIBLE);
        if (GameResultEnum.isResultOne(result.getResultType())) {
            List<ProfileCore> winUserList = result.getWinUsers();
            if (winUserList != null && winUserList.size() > 0) {
                if (AccountManager.getInstance().isUserId(winUserList.get(0).getUid())) {
                    showVictoryResult();
                } else {
                    showLoseResult();
                }
            }
        } else if (GameResultEnum.isResultTwo(result.getResultType())) {
            showDrawResult();
        }
        GameResult.LevelChangeInfo changeInfo = result.getLevelChangeInfo();
        if (changeInfo != null) {
            gameResultLayout.setVisibility(View.VISIBLE);
            // With no server tip, a generic level text plus the signed experience delta is shown.
            // With a tip, only the tip is set and expNumText keeps its layout text.
            if (TextUtils.isEmpty(changeInfo.getTip())) {
                expTipText.setText(gameUtils.getLevelExpText(getHostActivity(), startInfo.getGameId()));
                expNumText.setText(gameUtils.buildSignedScore(changeInfo.getExpDelta()));
            } else {
                expTipText.setText(changeInfo.getTip());
            }
            gameUtils.animateProgress(progressBar, changeInfo.getProgress());
            ruleIcon.setOnClickListener(new NewGameResultCloseListener(this));
            gameUtils.showResultTip(changeInfo, vipRightText, insigniaLayout, getHostActivity(), startInfo.getResult(),
                    startInfo.getMatchType());
            gameUtils.showAds(getHostActivity(), insigniaLayout, result.getAdInfo(), startInfo.getRoomId(), startInfo.getGameId(),
                    startInfo.getMatchType());
            // 展示经验勋章
            gameUtils.showInsignia(this, insigniaLayout, changeInfo.getProgress(), changeInfo.getLevel());
        } else {
            closePage();
        }
    }

    /**
     * Opens the level rule web page. The report uses the key "gameid", while the share report uses
     * "game_id".
     */
    final void showRuleStatement() {
        SogameWebViewActivity.start(getHostActivity(), getString(R.string.rule_statement), LevelConfig.getUrl());
        HashMap<String, String> map = new HashMap<>();
        map.put("gameid", startInfo.getGameId());
        StatisticsReporter.report("USER_GAME_LEVEL_INSTRUCTION_VIEW", map);
    }

    /* ----------------------- GameSettingView 实现 --------------- start */

    @Override
    public void showUserProfile(UserProfile opponentProfile) {

    }

    /**
     * Kept public as a wrapper so the page can be closed from outside.
     */
    public void onResultClose() {
        closePage();
    }

    @Override
    public void refreshView() {

    }

    public void showOpponentName(String nickName) {

    }

    /**
     * In team mode only the text, background and scale-in change, so the earlier click action on
     * the again button stays.
     */
    @Override
    public void showInviteTip(String friendName, String friendId, String gameId) {
        if (againText == null)
            return;
        showOpponentName(friendName);
        againText.setText(R.string.game_result_opponent_invite);
        againText.setBackgroundResource(R.drawable.color_60d000_solid_corner_50dp);
        if (!teamMode) {
            againText.setOnClickListener(new NewGameResultInviteListener(NewGameResultFragment.this, friendId,
                    gameId));
        }
        AnimationHelper.scaleIn(againText);
    }

    /**
     * The opponent went to another game: the again button is disabled, as on the other result
     * pages.
     */
    @Override
    public void showChangeGameState() {
        if (againText == null)
            return;
        againText.setOnClickListener(null);
        againText.setText(R.string.game_result_opponent_change_game);
        againText.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
    }

    /**
     * Waiting for the opponent to accept: the tip is shown and the again button is disabled.
     */
    @Override
    public void showWaitOpponentState(String rematchLeaveTips) {
        if (againText == null)
            return;
        showOpponentName(rematchLeaveTips);
        againText.setOnClickListener(null);
        againText.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
        againText.setText(R.string.game_result_wait_opponent);
    }

    /**
     * This page has no follow button.
     */
    @Override
    public void hideFollowButton() {
    }

    /**
     * The button stays grey but, unlike the waiting and change-game states, keeps a retry action.
     */
    @Override
    public void onOpponentLeave() {
        if (againText == null)
            return;
        againText.setText(R.string.game_result_opponent_leave);
        againText.setOnClickListener(new NewGameResultRetryListener(NewGameResultFragment.this));
        againText.setBackgroundResource(R.drawable.color_7e7e7e_corner_50dp);
    }

    public void resetInvite() {

    }

    /**
     * A positive countdown is formatted into the button text and makes the button restart play. A
     * value of zero or less closes the page at once.
     */
    @Override
    public void showSwitchCountdown(long switchTime) {
        if (againText == null)
            return;
        if (switchTime > 0) {
            againText.setOnClickListener(new NewGameResultPlayAgainListener(NewGameResultFragment.this));
            againText.setText(getString(R.string.game_result_opponent_change_game_time, switchTime));
        } else {
            Logger.debug("NewGameResultFragment", "configSwitchTime s");
            onResultClose();
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    @Override
    public void onOpponentSwitched(String content) {
        getBaseActivity().finish();
    }

    /**
     * closed is set before removal, so a failed removal is logged and not retried.
     */
    @Override
    public void closePage() {
        Logger.debug("NewGameResultFragment", "closePage");
        try {
            if (!closed) {
                closed = true;
                getBaseActivity().removeFragment(NewGameResultFragment.class.getName());
            }
        } catch (Exception e) {
            Logger.e("NewGameResultFragment pop exception");
        }
    }

    public void showPrize(String prizeId) {

    }

    @Override
    public void showToast(String info) {
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(info);
        }
    }


    @Override
    public void onAdsEvent() {
        gameUtils.hideAds();
    }

    /**
     * The experience animation is started even when result is null. Insignia and progress update
     * only when there is a result.
     */
    @Override
    public void showAdWatchResult(GameAdWatchResult result) {
        gameUtils.showExpAnimation(getHostActivity(), insigniaLayout, result);
        if (result != null) {
            gameUtils.showInsignia(this, insigniaLayout, result.getProgress(), result.getLevel());
            gameUtils.animateProgress(progressBar, result.getProgress());
        }
    }

    /**
     * Tip rotation runs only while this fragment is visible to the user.
     */
    @Override
    public boolean isTipRotationEnabled() {
        return isVisibleToUser();
    }

    /* ----------------------- GameSettingView 实现 --------------- end */

    public BaseFragmentActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * Lets the presenter switch game first, then falls back to the base back handling.
     */
    @Override
    public boolean handleBackPress() {
        presenter.switchGame();
        return super.handleBackPress();
    }

    @Override
    public String getPageId() {
        return "NEW_GAME_RESULT_FRAGMENT";
    }

    @Override
    public boolean isStatisticsEnabled() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindViewLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public LifecycleTransformer bindUntilFragmentEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    /**
     * A null-checked form of the call that handleBackPress makes.
     */
    public void cancelPresenter() {
        if (presenter != null)
            presenter.switchGame();
    }
}
