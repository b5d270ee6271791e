/*
 * Runs the one-on-one matchmaking wait screen: the player's own card, an opponent slot that fills
 * in once someone is found, rotating tips, and a timed progress bar that slides the game name
 * along. initViews reads the GameInfo argument, builds a GameMatchingPresenter, registers it on
 * the event bus, then calls initData and startMatch. From then on the presenter drives the screen
 * through the IGameMatchingViewBridge callbacks. The close-button dialog and the home key cancel
 * the match and finish the activity. At 100 waiting seconds only the match is cancelled, and after
 * a match the activity finishes once video recording starts. onDestroyView undoes the
 * registrations and stops the audio player and the animator.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.ScreenInfo;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.videorecord.VideoRecorder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.HomeKeyWatcher;
import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.game.bridge.IGameMatchingViewBridge;
import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;
import com.kwai.sogame.subbus.game.presenter.GameMatchingPresenter;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;
import com.kwai.sogame.subbus.game.ui.VerticalTextSwitcher;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewGameMatchFragment extends BaseFragment implements HomeKeyWatcher.HomeKeyListener, IGameMatchingViewBridge {

    private LottieAnimationView headLoadingView;
    private ImageView emptyImageView;
    private TextView matchTitleView;
    private AlphaAnimatedImageView closeButton;
    private TextView gameNameView;
    /**
     * Package-private and created in initViews; every match command and the event-bus registration
     * go through it.
     */
    GameMatchingPresenter matchPresenter;

    private SogameDraweeView topLoadView;
    private SogameDraweeView bottomLoadView;

    private TextView mineCityView;
    private GameRankLevelTitleView mineTitleView;
    private AvatarFrameView mineAvatarView;
    private View mineProfileBg;
    private View otherProfileBg;
    private LinearLayout otherProfileLayout;

    private ProgressBar progressBar;

    private ValueAnimator progressAnimator;

    private AvatarFrameView otherAvatarView;

    private TextView otherCityView;
    private GameRankLevelTitleView otherTitleView;
    private VerticalTextSwitcher tipSwitcher;

    private MediaPlayerManager audioPlayer;

    /**
     * Registered in initViews with this fragment as listener, and unregistered in onDestroyView.
     */
    private HomeKeyWatcher matchHelper;

    private NicknameTextView mineNameView;
    private NicknameTextView otherNameView;

    private SogameDraweeView mineLevelView;
    private SogameDraweeView otherLevelView;

    private TextView mineGenderView;

    private TextView otherGenderView;

    /**
     * matchElapsed holds matchBaseTime plus the latest seconds from configWaitTime, and
     * reportMatchQuit reports their difference.
     */
    private long matchBaseTime = 0;

    private long matchElapsed = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_game_match, container, false);
    }

    @Override
    public void initViews() {
        bindViews();
        // The GameInfo stored under EXTRA_DATA comes from newInstance; the current time in
        // milliseconds, as a string, is passed as the presenter's third argument.
        matchPresenter = new GameMatchingPresenter(this, (GameInfo) getArguments().getParcelable("EXTRA_DATA"),
                String.valueOf(System.currentTimeMillis()));
        matchHelper = new HomeKeyWatcher(getBaseActivity());
        // Registered before initData and startMatch run; the matching unregister call is in
        // onDestroyView.
        EventBusHelper.register(matchPresenter);
        audioPlayer = SoundManager.getInstance().createPlayer();
        matchPresenter.initData();
        matchPresenter.startMatch();

        matchHelper.register(this);

    }

    private void bindViews() {
        closeButton = (AlphaAnimatedImageView) findView(R.id.close_btn);
        topLoadView = (SogameDraweeView) findView(R.id.sdv_top_load);
        mineProfileBg = findView(R.id.v_mine_mongolian);
        emptyImageView = (ImageView) findView(R.id.other_empty_iv);
        gameNameView = (TextView) findView(R.id.tv_game_name);
        mineNameView = (NicknameTextView) findView(R.id.me_name);
        matchTitleView = (TextView) findView(R.id.tv_match_title);
        mineCityView = (TextView) findView(R.id.tv_mine_city);
        mineTitleView = (GameRankLevelTitleView) findView(R.id.me_title);
        mineAvatarView = (AvatarFrameView) findView(R.id.afv_mine);
        tipSwitcher = (VerticalTextSwitcher) findView(R.id.vtv_on_tip);
        headLoadingView = (LottieAnimationView) findView(R.id.lottie_head_loading);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        mineLevelView = (SogameDraweeView) findView(R.id.sdv_mine_game_level);
        mineGenderView = (TextView) findView(R.id.tv_mine_gender);

        bottomLoadView = (SogameDraweeView) findView(R.id.sdv_bottom_load);
        otherProfileBg = findView(R.id.v_other_mongolian);
        otherAvatarView = (AvatarFrameView) findView(R.id.afv_other);
        otherProfileLayout = (LinearLayout) findView(R.id.ll_other_profile);
        otherTitleView = (GameRankLevelTitleView) findView(R.id.other_title);
        otherLevelView = (SogameDraweeView) findView(R.id.sdv_other_game_level);
        otherNameView = (NicknameTextView) findView(R.id.other_name);
        otherGenderView = (TextView) findView(R.id.tv_other_gender);
        otherCityView = (TextView) findView(R.id.tv_other_city);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quitting needs confirmation. Yes reports the quit with the time waited, cancels
                // the match and finishes the activity; No only closes the dialog.
                new MyAlertDialog.Builder(getBaseActivity()).setMessage(getString(R.string.confirm_to_stop_matching))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                reportMatchQuit();
                                matchPresenter.gameCancelMatch();
                                closePage();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();


            }
        });
        setAvatarRounding();
        // When the account has a loading image, it fills the top card and switches to the
        // background drawable made for it; otherwise the plain background is used.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoadingImg1())) {
            mineProfileBg.setBackgroundResource(R.drawable.bg_single_match_mine_profile);
        } else {
            topLoadView.setImageURI(AccountManager.getInstance().getLoadingImg1());
            mineProfileBg.setBackgroundResource(R.drawable.bg_single_match_mine_profile_has_loadimg);
        }

        // Progress runs from 0 to 900 over 3.5 seconds, and updateProgress divides it by 15.
        startProgressAnimation(0, 900);
    }

    private void setAvatarRounding() {
        // Both cards round three corners at 25 dp and one at 60 dp. Fresco takes radii in
        // top-left, top-right, bottom-right, bottom-left order, so the top card's larger corner is
        // bottom-left and the bottom card's is top-right.
        int top = DisplayUtils.dipToPx(getContext(), 25);
        int bottom = DisplayUtils.dipToPx(getContext(), 60);
        RoundingParams topParams = new RoundingParams();
        topParams.setCornersRadii(top, top, top, bottom);
        topLoadView.getHierarchy().setRoundingParams(topParams);

        RoundingParams bottomParams = new RoundingParams();
        bottomParams.setCornersRadii(top, bottom, top, top);
        bottomLoadView.getHierarchy().setRoundingParams(bottomParams);

    }

    /**
     * Widest left margin for the game name: screen width minus 100 dp. Because it is static, it is
     * computed once when the class loads, from the screen width at that time.
     */
    private static final int BASE_OFFSET = ScreenInfo.getScreenWidth() - DisplayUtils.dipToPx(AppContextHolder.getAppContext(), 100);

    private void startProgressAnimation(int from, int to) {
        // Each call replaces progressAnimator, and matchSuccess and onDestroyView cancel whichever
        // one it holds.
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.setDuration(3500).start();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, hence the cast to int.
                int progress = (int) animation.getAnimatedValue();

                updateProgress(progress);
            }
        });
    }

    final void updateProgress(int progress) {
        // Example: progress 450 gives p = 30, so the bar is set to 30 and the name shifts by 30%
        // of BASE_OFFSET. The final value 900 gives 60 and 60%.
        float p = progress / 15F;
        // move the game name along with the progress
        int offset = (int) (BASE_OFFSET * (p / 100F));
        if (progressBar != null) {
            progressBar.setProgress((int) p);
        }

        if (gameNameView != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) gameNameView.getLayoutParams();
            // Only the left margin changes, so the name moves right as progress grows.
            lp.setMargins(offset, 0, 0, 0);
            gameNameView.setLayoutParams(lp);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(matchPresenter);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (matchHelper != null) {
            matchHelper.unregister();
        }
        if (progressAnimator != null) {
            // Cancelling stops further updateProgress calls against views that are being torn
            // down.
            progressAnimator.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void startMatching(String gameText) {
        // Enters the waiting state by looping the head-loading Lottie from assets and showing the
        // empty opponent image; myEnemyProfileGetSuc hides both.
        gameNameView.setText(gameText);
        headLoadingView.setAnimation("lottie/game_match_head.json");
        headLoadingView.loop(true);
        headLoadingView.playAnimation();
        emptyImageView.setVisibility(View.VISIBLE);
        matchTitleView.setText(R.string.matching);// 正在匹配玩家...
        emptyImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void matchSuccess(String gameText) {
        // Freezes the bar where it is. progressAnimator is set in bindViews, which initViews runs
        // before the presenter exists.
        progressAnimator.cancel();
        // Hiding the close button removes the quit dialog once a match is found.
        closeButton.setVisibility(View.GONE);
        matchTitleView.setText(gameText);
        AppUtils.notifyText(audioPlayer, "assets/sound/xbw_matchSuccess.mp3");
        GameInfo game = getArguments().getParcelable("EXTRA_DATA");
        // Recording starts only when the game supports it and the KEY_ALLOW_VIDEO_RECORD
        // preference, true by default, allows it. The activity finishes once recording has
        // started; without recording, this method does not close the page.
        if (game.isSupportVideoRecord() && PrefsHelper.getBoolean("KEY_ALLOW_VIDEO_RECORD", true)) {
            GameVideoRecordManager.getInstance().startRecord(getBaseActivity(), new VideoRecorder.RecordStartListener() {
                @Override
                public void onRecordStarted() {
                    closePage();
                }
            });
        }
    }

    @Override
    public void configWaitTime(long elapsedSeconds) {
        // matchElapsed keeps the latest value, offset by matchBaseTime, for reportMatchQuit.
        matchElapsed = matchBaseTime + elapsedSeconds;
        // Both checks are exact, so each action runs only on a call with exactly 30 or 100. At 30
        // the tip list is replaced by the single no-match tip and starts cycling; at 100 the match
        // is cancelled but the page stays open.
        if (elapsedSeconds == 30) {//30秒未匹配到显示
            ArrayList<String> strings = new ArrayList<>();
            strings.add(getString(R.string.no_match_tip));
            tipSwitcher.setTexts(strings);
            tipSwitcher.startSwitching();
        } else if (elapsedSeconds == 100){
            matchPresenter.gameCancelMatch();
        }
    }

    @Override
    public void closePage() {
        // Finishing the host activity ends the whole match screen, not just this fragment.
        getBaseActivity().finish();
    }

    public void onServerTime(long serverTime) {
    }

    /**
     * This page has a single opponent slot and no partner, so the partner id is not shown.
     */
    @Override
    public void setMyPartnerId(long partnerId) {
    }

    /**
     * Left empty; the opponent is filled in from myEnemyProfileGetSuc instead.
     */
    @Override
    public void setMyEnemyIds(List<Long> userIds) {

    }

    @Override
    public void myPartnerProfileGetSuc(List<Profile> userProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoList) {

    }

    @Override
    public void myEnemyProfileGetSuc(List<Profile> userProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoList) {
        // Only the first profile is shown; a null or empty list leaves the waiting state
        // untouched.
        if (userProfiles == null || userProfiles.size() < 1) return;
        Profile profile = userProfiles.get(0);
        if (profile != null) {
            // A found opponent replaces the placeholder and the looping head animation with their
            // card.
            emptyImageView.setVisibility(View.GONE);
            headLoadingView.cancelAnimation();
            headLoadingView.setVisibility(View.GONE);
            otherProfileBg.setVisibility(View.VISIBLE);
            otherAvatarView.setVisibility(View.VISIBLE);
            otherProfileLayout.setVisibility(View.VISIBLE);
            // The nickname is set only when the profile has detail data, although it is read from
            // the core profile.
            if (profile.getProfileDetail() != null) {
                otherNameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
                otherNameView.setVipStyle(true, 3, false);
                if (profile.isVip()) {
                    otherNameView.applyVipStyle();
                }
            }
            otherAvatarView.loadAvatar(profile.getIcon());
            // Without an avatar frame, a 3 dp white border is added to the avatar's current
            // rounding, when it has one. With a frame, the frame is loaded instead and no border
            // is set.
            if (TextUtils.isEmpty(profile.getAvatarFrame())) {
                RoundingParams params = otherAvatarView.getAvatarView().getHierarchy().getRoundingParams();
                if (params != null) {
                    int width = DisplayUtils.dipToPx(getContext(), 3);
                    params.setBorder(Color.WHITE, width);
                    otherAvatarView.getAvatarView().getHierarchy().setRoundingParams(params);
                }

            } else {
                otherAvatarView.loadFrame(profile.getAvatarFrame());
            }

            // A title appears only when its name is non-empty, and its type sets the level style.
            if (profile.getUserTitle() != null && !TextUtils.isEmpty(profile.getUserTitle().name)) {
                otherTitleView.setVisibility(View.VISIBLE);
                otherTitleView.setLevel(profile.getUserTitle().type);
                otherTitleView.setText(profile.getUserTitle().name);
            } else {
                otherTitleView.setVisibility(View.GONE);
            }

            otherGenderView.setText(GenderTypeEnum.getGenderName(profile.getGender()));
            if (profile.getRegion() != null && !TextUtils.isEmpty(profile.getRegion().city)) {
                otherCityView.setText(profile.getRegion().city);
            } else {
                // unknown_planet is shown when the region is missing or its city is empty.
                otherCityView.setText(getString(R.string.unknown_planet));
            }
        } else {
            // A null first profile keeps the placeholder visible, and the level block below leaves
            // the level view unchanged because it needs a profile.
            emptyImageView.setVisibility(View.VISIBLE);
        }

        if (otherLevelView != null) {
            // Only the first level entry is read, and only when its key equals the opponent's user
            // id. A mismatch leaves the level view as it was, while a level unknown to LevelConfig
            // hides it.
            if (gameLevelInfoList != null && gameLevelInfoList.size() > 0) {
                GameLevelInfo gameLevelInfo = gameLevelInfoList.valueAt(0);
                if (profile != null && profile.getUserId() == gameLevelInfoList.keyAt(0) && gameLevelInfo != null) {
                    LevelConfig.LevelInfo item = LevelConfig.getLevel(gameLevelInfo.getLevel());
                    if (item != null) {
                        otherLevelView.setVisibility(View.VISIBLE);
                        otherLevelView.setImageURI(item.iconUrl);
                    } else {
                        otherLevelView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void meProfileGetSuccess(Profile myUserProfile) {
        // Fills the player's own card the same way as the opponent card, except that the VIP
        // style's first argument follows the night-mode setting; a null profile changes nothing.
        if (myUserProfile != null) {
            if (myUserProfile.getProfileDetail() != null) {
                mineNameView.setText(RelationUtils.getDisplayNickname(myUserProfile.getProfileCore()));
                mineNameView.setVipStyle(ThemeManager.getInstance().isNightMode(), 3, false);
                if (myUserProfile.isVip()) {
                    mineNameView.applyVipStyle();
                }
            }
            mineAvatarView.loadAvatar(myUserProfile.getIcon());
            if (TextUtils.isEmpty(myUserProfile.getAvatarFrame())) {
                RoundingParams params = mineAvatarView.getAvatarView().getHierarchy().getRoundingParams();
                if (params != null) {
                    int width = DisplayUtils.dipToPx(getContext(), 3);
                    params.setBorder(Color.WHITE, width);
                    mineAvatarView.getAvatarView().getHierarchy().setRoundingParams(params);
                }
            } else {
                mineAvatarView.loadFrame(myUserProfile.getAvatarFrame());
            }
            if (myUserProfile.getUserTitle() != null && !TextUtils.isEmpty(myUserProfile.getUserTitle().name)) {
                mineTitleView.setVisibility(View.VISIBLE);
                mineTitleView.setLevel(myUserProfile.getUserTitle().type);
                mineTitleView.setText(myUserProfile.getUserTitle().name);
            } else {
                mineTitleView.setVisibility(View.GONE);
            }

            mineGenderView.setText(GenderTypeEnum.getGenderName(myUserProfile.getGender()));
            if (myUserProfile.getRegion() != null && !TextUtils.isEmpty(myUserProfile.getRegion().city)) {
                mineCityView.setText(myUserProfile.getRegion().city);
            } else {
                mineCityView.setText(getString(R.string.unknown_planet));
            }
        }
    }

    @Override
    public void getLoadingImgRes(LongSparseArray<LoadingImageResource> loadingImageIconLongSparseArray) {
        // Uses the first entry whose key is not the current user, styles the opponent card from
        // it, then stops; a map holding only the current user changes nothing.
        if (loadingImageIconLongSparseArray == null) return;
        for (int i = 0; i < loadingImageIconLongSparseArray.size(); i++) {
            long userId = loadingImageIconLongSparseArray.keyAt(i);
            if (AccountManager.getInstance().isUserId(userId)) {
                continue;
            }
            LoadingImageResource loadingImageIcon = loadingImageIconLongSparseArray.get(userId);
            // When a 1v1 loading image is present, it fills the bottom card and the matching
            // background is used; otherwise the plain opponent background is set.
            if (loadingImageIcon != null && !TextUtils.isEmpty(loadingImageIcon.getLoadingImage1V1())) {
                bottomLoadView.setImageURI(loadingImageIcon.getLoadingImage1V1());
                otherProfileBg.setBackgroundResource(R.drawable.bg_single_match_other_profile_has_loadimg);
            } else {
                otherProfileBg.setBackgroundResource(R.drawable.bg_single_match_other_profile);
            }
            return;
        }
    }

    @Override
    public void showPunishDialog(String s) {
        // Single-button dialog; what OK does is left to NewGameMatchDialogListener, which is given
        // this fragment.
        new MyAlertDialog.Builder(getBaseActivity()).setMessage(s)
                .setPositiveButton(getString(R.string.ok), new NewGameMatchDialogListener(this))
                .show();

    }

    @Override
    public void matchingTipsGetSuccess(List<String> strings) {
        if (strings != null) {
            // Copied into a new ArrayList; a null list keeps the current tips.
            tipSwitcher.setTexts(new ArrayList<String>(strings));
        }

    }

    @Override
    public void showToast(String errorMsg) {
        // The toast is skipped when no activity is attached.
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(errorMsg);
        }

    }

    @Override
    public void setMyGameLevel(int level) {
        if (mineLevelView != null) {
            // The badge is hidden when LevelConfig has no entry for the level.
            LevelConfig.LevelInfo item = LevelConfig.getLevel(level);
            if (item != null) {
                mineLevelView.setVisibility(View.VISIBLE);
                mineLevelView.setImageURI(item.iconUrl);
            } else {
                mineLevelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Context getContext() {
        // Context lookups in this fragment, such as the dipToPx calls, get the hosting activity.
        return getBaseActivity();
    }

    @Override
    public void onHomeKeyPressed() {
        // The home key cancels at once, without the confirm dialog or the quit report.
        matchPresenter.gameCancelMatch();
        closePage();
    }

    /**
     * Stores the game under EXTRA_DATA, the key that initViews and matchSuccess read.
     */
    public static NewGameMatchFragment newInstance(GameInfo gameInfo) {
        NewGameMatchFragment newGameMatchFragment = new NewGameMatchFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("EXTRA_DATA", gameInfo);
        newGameMatchFragment.setArguments(arg);
        return newGameMatchFragment;
    }

    final void reportMatchQuit() {
        HashMap<String, String> attr = new HashMap<>();
        // The reported time is matchElapsed minus matchBaseTime, which equals the last
        // elapsedSeconds. Example: a quit after configWaitTime(42) reports "42", and a quit before
        // any tick reports "0".
        attr.put("time", String.valueOf(matchElapsed - matchBaseTime));
        StatisticsReporter.report("ACTION_GAME_MATCHING_QUIT", attr);
    }
}
