/*
 * Shows the one-against-one matching screen and keeps it in step with GameMatchingPresenter.
 * initViews builds the presenter from the GameInfo stored by newInstance, registers it on the
 * event bus, starts matching and then starts listening for the home key. onDestroyView undoes
 * those registrations and stops the sound player. The presenter then calls back to fill in both
 * players' profiles, the tips, the level frames, the wait counter and the success state. Once the
 * wait counter reaches 100 the match is cancelled, and the home key cancels the match and finishes
 * the activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsAgent;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.HomeKeyWatcher;
import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.TypefaceUtils;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.presenter.GameMatchingPresenter;
import com.kwai.sogame.subbus.game.bridge.IGameMatchingViewBridge;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matching screen for a one-opponent game. GameMatchingPresenter drives it through the IGameMatchingViewBridge
 * callbacks, and HomeKeyWatcher reports home-key presses. Several callbacks are empty, so those
 * events leave this screen unchanged.
 */
public class GameMatchingFragment extends BaseFragment implements HomeKeyWatcher.HomeKeyListener, IGameMatchingViewBridge {
    /**
     * Becomes true in matchSuccess and is never set back to false in this class.
     */
    private boolean matchSuccess = false;
    private VerticalTextSwitcher tipSwitcher;
    private TextView matchStatus;
    private TextView gameName;
    private TextView waitTime;
    private TextView meProfileInfo;
    private TextView otherProfileInfo;
    private TextView meCity;
    private TextView otherCity;
    private NicknameTextView otherName;
    private NicknameTextView meName;
    private SogameDraweeView otherAvatar;
    private SogameDraweeView meAvatar;
    private LottieAnimationView headLoading;
    private LottieAnimationView successAnim;
    private ImageView emptyImage;
    private AlphaAnimatedImageView closeBtn;
    private GameRankLevelTitleView meTitle;
    private SogameDraweeView meLevel;
    private GameRankLevelTitleView otherTitle;
    private SogameDraweeView otherLevel;
    /**
     * Package-visible presenter created in initViews and null until then, so configWaitTime and
     * onHomeKeyPressed assume initViews has already run.
     */
    GameMatchingPresenter matcher;
    /**
     * Always 0 in this class, so totalWaitTime equals the last time passed to configWaitTime, and
     * reportMatchQuit reports that same value.
     */
    private long baseTime = 0;
    private long totalWaitTime = 0;
    /**
     * Despite its name this holds the home-key watcher, not a presenter; it is null until
     * initViews, which is why onDestroyView checks it.
     */
    private HomeKeyWatcher presenter;
    /**
     * Player taken from SoundManager and used for the success sound; onDestroyView stops it and
     * drops the reference.
     */
    private MediaPlayerManager soundPlayer;

    /** The matching page for the game, which onCreate reads back from "EXTRA_DATA". */
    public static GameMatchingFragment newInstance(GameInfo gameInfo) {
        GameMatchingFragment fragment = new GameMatchingFragment();
        Bundle args = new Bundle();
        // The key must match the one initViews reads; the GameInfo travels as a Parcelable in the
        // fragment arguments.
        args.putParcelable("EXTRA_DATA", gameInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_matching, container, false);
    }

    @Override
    public void initViews() {
        initViews4();
        // Reads the GameInfo that newInstance stored; the presenter also receives the current time
        // in milliseconds as a string.
        GameInfo gameInfo = getArguments().getParcelable("EXTRA_DATA");
        matcher = new GameMatchingPresenter(this, gameInfo, String.valueOf(System.currentTimeMillis()));
        presenter = new HomeKeyWatcher(getBaseActivity());
        // The presenter stays on the event bus until onDestroyView, which makes the matching
        // unregister call.
        EventBusProxy.register(matcher);
        soundPlayer = SoundManager.getInstance().createPlayer();
        // The cancel icon is resolved from the current theme attribute rather than from a fixed
        // drawable.
        closeBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.matching_cancel_btn_src));

        // initData runs before startMatch, and the home-key listener is registered last, after
        // matching has begun.
        matcher.initData();
        matcher.startMatch();
        presenter.register(this);
    }

    private void initViews4() {
        closeBtn = (AlphaAnimatedImageView) findRootView(R.id.close_btn);
        emptyImage = (ImageView) findRootView(R.id.other_empty_iv);
        gameName = (TextView) findRootView(R.id.tv_game_name);
        meName = (NicknameTextView) findRootView(R.id.me_name);
        otherName = (NicknameTextView) findRootView(R.id.other_name);
        meProfileInfo = (TextView) findRootView(R.id.me_profile_info);
        otherProfileInfo = (TextView) findRootView(R.id.other_profile_info);
        waitTime = (TextView) findRootView(R.id.wait_time);
        successAnim = (LottieAnimationView) findRootView(R.id.lottie_success);
        matchStatus = (TextView) findRootView(R.id.match_status);
        meCity = (TextView) findRootView(R.id.me_city);
        // The title views use findViewSafe while the level frames use rootView.findViewById, which
        // returns null for an id the layout lacks; this is why setMyGameLevel and
        // myEnemyProfileGetSuc test the level fields.
        meTitle = (GameRankLevelTitleView) findViewSafe(R.id.me_title);
        otherTitle = (GameRankLevelTitleView) findViewSafe(R.id.other_title);
        otherCity = (TextView) findRootView(R.id.other_city);
        meAvatar = (SogameDraweeView) findRootView(R.id.me_avatar);
        otherAvatar = (SogameDraweeView) findRootView(R.id.other_avatar);
        tipSwitcher = (VerticalTextSwitcher) findRootView(R.id.vtv_on_tip);
        headLoading = (LottieAnimationView) findRootView(R.id.lottie_head_loading);
        meLevel = (SogameDraweeView) rootView.findViewById(R.id.me_level);
        otherLevel = (SogameDraweeView) rootView.findViewById(R.id.other_level);
        // getContext is overridden below to return the base activity, so the typeface is loaded
        // from that activity.
        matchStatus.setTypeface(TypefaceUtils.getGameYuanTypeface(getContext()));
        // Click handling for the close button lives in MatchingRetryClickListener, which receives
        // this fragment.
        closeBtn.setOnClickListener(new MatchingRetryClickListener(this));
    }

    @Override
    public void onDestroyView() {
        // Reverses the setup from initViews: the presenter leaves the event bus, the sound player
        // is stopped and released, and the home-key watcher stops reporting.
        EventBusProxy.unregister(matcher);
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer = null;
        }
        if (presenter != null) {
            presenter.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void getLoadingImgRes(LongSparseArray<LoadingImageResource> imageResource) {

    }

    @Override
    public void setMyEnemyIds(List<Long> userIdList) {

    }

    @Override
    public void myPartnerProfileGetSuc(List<Profile> list, LongSparseArray<GameLevelInfo> gameLevelInfos) {

    }

    @Override
    public void startMatching(String selectedRoleName) {
        // Puts the passed name into the game name label, then loops the head-loading animation in
        // the opponent slot while the wait counter and the empty placeholder are shown.
        gameName.setText(selectedRoleName);
        headLoading.setAnimation("lottie/game_match_head.json");
        headLoading.loop(true);
        headLoading.playAnimation();
        waitTime.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        matchStatus.setText(R.string.matching);
        emptyImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void myEnemyProfileGetSuc(List<Profile> dataList, LongSparseArray<GameLevelInfo> infoMap) {
        // Only the first profile is used; a null or empty list leaves the opponent slot as it is.
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        Profile data = dataList.get(0);
        if (data != null) {
            if (data.getProfileDetail() != null) {
                otherName.setText(RelationUtils.getDisplayNickname(data.getProfileCore()));
                otherName.setVipStyle(true, 3, false);
                if (data.getProfileDetail().isVip()) {
                    otherName.applyVipStyle();
                }
            }
            otherAvatar.setSmallImage(data
                    .getIcon());

            if (data.getUserTitle() != null) {
                otherTitle.setVisibility(View.VISIBLE);
                otherTitle.setLevel(data.getUserTitle().type);
                otherTitle.setText(data.getUserTitle().name);
            } else {
                otherTitle.setVisibility(View.GONE);
            }
            // The info line is the gender name, followed by the constellation formatted through
            // profile_without_age, which is appended only when Profile.getAge returns more than 0.
            StringBuilder constellationSb = new StringBuilder();
            constellationSb.append(GenderTypeEnum.getGenderName(data.getGender()));
            if (Profile.getAge(data.getBirthday()) > 0) {
                constellationSb.append(getContext().getString(R.string.profile_without_age, Profile.getConstellationName(data.getBirthday())));
            }
            otherProfileInfo.setText(constellationSb.toString());// 对方匹配成功 显示匹配信息
            // A profile has arrived, so the placeholder and the looping head animation are
            // removed.
            emptyImage.setVisibility(View.GONE);
            headLoading.cancelAnimation();
            headLoading.setVisibility(View.GONE);

            //set other city
            if (data.getRegion() != null && !TextUtils.isEmpty(data.getRegion().city)) {
                otherCity.setText(data.getRegion().city);
            } else {
                otherCity.setText(getString(R.string.unknown_planet));
            }
        } else {
            // A null first entry keeps the empty placeholder showing.
            emptyImage.setVisibility(View.VISIBLE);
        }
        // The frame is set only when the smallest key in infoMap (LongSparseArray keeps its keys
        // sorted) equals this profile's user id. For example, a profile with id 7 and infoMap {7:
        // level} shows the frame, but infoMap {3: ..., 7: ...} does not, because keyAt(0) is 3.
        if (otherLevel != null && infoMap != null && infoMap.size() > 0) {
            GameLevelInfo levelInfo = infoMap.valueAt(0);
            if (data != null && data.getUserId() == infoMap.keyAt(0) && levelInfo != null) {
                LevelConfig.LevelInfo info = LevelConfig.getLevel(levelInfo.getLevel());
                if (info != null) {
                    otherLevel.setImageURI(info.headFrameUrl);
                }
            }
        }

    }

    @Override
    public void meProfileGetSuccess(Profile data) {
        // Fills the current user's slot much like the opponent's, but the nickname style follows
        // the dark-theme flag, and a null profile changes nothing.
        if (data != null) {
            if (data.getProfileDetail() != null) {
                meName.setText(RelationUtils.getDisplayNickname(data.getProfileCore()));
                meName.setVipStyle(ThemeManager.getInstance().isDarkTheme(), 3, false);
                if (data.getProfileDetail().isVip()) {
                    meName.applyVipStyle();
                }
            }
            meAvatar.setSmallImage(data.getIcon());
            if (data.getUserTitle() != null) {
                meTitle.setVisibility(View.VISIBLE);
                meTitle.setLevel(data.getUserTitle().type);
                meTitle.setText(data.getUserTitle().name);
            } else {
                meTitle.setVisibility(View.GONE);
            }
            StringBuilder constellationSb = new StringBuilder();
            constellationSb.append(GenderTypeEnum.getGenderName(data.getGender()));
            if (Profile.getAge(data.getBirthday()) > 0) {
                constellationSb.append(getContext().getString(R.string.profile_without_age, Profile.getConstellationName(data.getBirthday())));
            }
            meProfileInfo.setText(constellationSb.toString());
            if (data.getRegion() != null && !TextUtils.isEmpty(data.getRegion().city)) {
                meCity.setText(data.getRegion().city);
            } else {
                meCity.setText(getString(R.string.unknown_planet));
            }
        }
    }

    @Override
    public void showPunishDialog(String content) {
        // The dialog's only button hands this fragment to CancelMatchDialogListener.
        new MyAlertDialog.Builder(getBaseActivity())
                .setMessage(content)
                .setPositiveButton(getString(R.string.ok), new CancelMatchDialogListener(this))
                .show();
    }

    @Override
    public void matchingTipsGetSuccess(List<String> strList) {
        if (strList != null) {
            // Copies the list into a new ArrayList before handing it to the switcher; a null list
            // keeps the previous tips.
            tipSwitcher.setTexts(new ArrayList<String>(strList));
        }
    }

    @Override
    public void showToast(String errorMsg) {
        // The tip is dropped when there is no base activity.
        if (getBaseActivity() != null) {
            getBaseActivity().showTip(errorMsg);
        }
    }

    @Override
    public void setMyGameLevel(int level) {
        // An unknown level, where getLevel returns null, leaves the frame unchanged.
        if (meLevel != null) {
            LevelConfig.LevelInfo info = LevelConfig.getLevel(level);
            if (info != null) {
                meLevel.setImageURI(info.headFrameUrl);
            }
        }
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        // Streams composed with this transformer complete when the fragment reaches the given
        // event.
        return bindUntilEvent(event);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public Context getContext() {
        // Returns the hosting base activity instead of the framework context, so every getContext
        // call in this class, including the string lookups in the profile callbacks, goes through
        // that activity.
        return getBaseActivity();
    }

    @Override
    public boolean handleBackPress() {
        // Every back press is reported as handled. The exits here are the close button, the home
        // key and closePage.
        return true;
    }

    @Override
    public void matchSuccess(String tip) {
        // Hides the close button so the match can no longer be cancelled from it, switches to the
        // themed success animation in a loop, and plays the success sound through soundPlayer.
        matchSuccess = true;
        closeBtn.setVisibility(View.GONE);
        successAnim.setVisibility(View.VISIBLE);
        successAnim.setAnimation(getBaseActivity().getResources().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.matching_success_anim_filename)));
        successAnim.loop(true);
        successAnim.playAnimation();
        waitTime.setVisibility(View.GONE);
        matchStatus.setText(tip);
        AppUtils.notifyText(soundPlayer, "assets/sound/xbw_matchSuccess.mp3");
    }

    @Override
    public void configWaitTime(long time) {
        // With baseTime at 0, totalWaitTime is simply time. A call with 42 shows 42 through
        // wait_time_tip, while 100 or more cancels the match and shows no_match_tip instead of
        // updating the text.
        totalWaitTime = time + baseTime;
        if (time >= 100) {
            matcher.gameCancelMatch();
            getBaseActivity().showTip(getString(R.string.no_match_tip));
        } else {
            waitTime.setText(String.format(getResources().getString(R.string.wait_time_tip), totalWaitTime));
        }
    }

    @Override
    public void setMyPartnerId(long newId) {

    }

    @Override
    public void onHomeKeyPressed() {
        // The match is cancelled before the page closes, so the presenter is told to stop matching
        // first.
        matcher.gameCancelMatch();
        closePage();
    }

    /**
     * Package-visible so that other classes in this package can report a quit; the reported time
     * is totalWaitTime minus baseTime.
     */
    final void reportMatchQuit() {
        Map<String, String> extras = new HashMap<>();
        extras.put("time", String.valueOf(totalWaitTime - baseTime));
        StatisticsAgent.onEvent("ACTION_GAME_MATCHING_QUIT", extras);
    }

    @Override
    public void closePage() {
        // Finishes the whole host activity, not just this fragment.
        getBaseActivity().finish();
    }
}
