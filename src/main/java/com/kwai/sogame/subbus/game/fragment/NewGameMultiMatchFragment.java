/*
 * Shows the match-waiting screen while a GameMatchTask looks for players, acting as that task's
 * GameDataView. initViews binds the views, builds the task, registers it on the event bus, starts
 * matching and then listens for the home key; onDestroyView removes both registrations and cancels
 * the progress animation. The task fills four slots through the callbacks: the user's own card, a
 * partner card and two cards for the other side, the last three looping a loading animation from
 * showMatching until their profile arrives. User ids kept as avatar view tags link those three
 * slots to their loading images. Matching is cancelled at a countdown of 100 or on the home key.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.drawee.generic.RoundingParams;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.HomeKeyWatcher;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.listener.GameDataView;
import com.kwai.sogame.subbus.game.match.GameMatchTask;
import com.kwai.sogame.subbus.game.ui.GameRankLevelTitleView;
import com.kwai.sogame.subbus.game.ui.VerticalTextSwitcher;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版配对页面
 */

public class NewGameMultiMatchFragment extends BaseFragment implements HomeKeyWatcher.HomeKeyListener, GameDataView {

    /**
     * Distance the game name travels as progress grows: the screen's shorter side minus 100dp,
     * worked out once from the application context when the class loads.
     */
    private static final int MATCH_PROGRESS_WIDTH = ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 100f);

    /**
     * Created in initViews; every matching action here, including the cancel in stopMatching, goes
     * through it, and it stays registered on the event bus until onDestroyView.
     */
    private GameMatchTask matchPresenter;

    /**
     * Never changed from 0 in this class, so reportMatchQuit's time equals matchElapsedMillis.
     */
    private long matchStartMillis = 0;

    /**
     * Set by each onCountdown call to matchStartMillis plus the countdown value, so it holds the
     * last value the task reported.
     */
    private long matchElapsedMillis = 0;

    /**
     * Watches the home key for this fragment; registered at the end of initViews and unregistered
     * in onDestroyView.
     */
    private HomeKeyWatcher recommendPresenter;

    /**
     * Slot fields come in four sets: mine for the user, minePair for the partner, and other and
     * otherPair for the other side; each slot has a profile panel, a background view whose
     * drawable depends on whether a loading image was found, and an avatar view.
     */
    private ConstraintLayout minePanel;
    private ConstraintLayout minePairPanel;

    private View mineBackgroundView;
    private View minePairBackgroundView;

    /**
     * The user's own slot has no loading animation or empty icon; showMineProfile fills its panel
     * directly.
     */
    private LottieAnimationView minePairLoadingView;
    private ImageView minePairEmptyIcon;

    private SogameDraweeView mineAvatarView;
    private SogameDraweeView minePairAvatarView;

    private ConstraintLayout otherPanel;
    private ConstraintLayout otherPairPanel;

    private View otherBackgroundView;
    private View otherPairBackgroundView;

    private LottieAnimationView otherLoadingView;
    private LottieAnimationView otherPairLoadingView;

    private ImageView otherEmptyIcon;
    private ImageView otherPairEmptyIcon;

    private SogameDraweeView otherAvatarView;
    private SogameDraweeView otherPairAvatarView;

    private TextView matchTitleView;
    private TextView gameNameView;

    private ProgressBar progressBar;

    /**
     * Read from the arguments in onCreate and handed to the GameMatchTask; it is null if
     * newInstance was given a null team.
     */
    private GameTeam team = null;

    private AlphaAnimatedImageView closeButton;

    private VerticalTextSwitcher tipSwitcher;

    /**
     * Kept as a field so onDestroyView can cancel it.
     */
    private ValueAnimator progressAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must carry arguments, as newInstance sets up; without them getArguments
        // returns null and this line throws.
        team = getArguments().getParcelable("paramGameTeam");
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_multi_match, container, false);
    }

    @Override
    public void initViews() {
        // Views are bound first because the task receives this fragment as its GameDataView, and
        // those callbacks write to the bound fields.
        bindViews();

        // The game info comes from the arguments under paramGameInfo; the third argument is the
        // current time in milliseconds as a string.
        matchPresenter = new GameMatchTask(this, (GameInfo) getArguments().getParcelable("paramGameInfo"), String.valueOf(System.currentTimeMillis()), team);
        recommendPresenter = new HomeKeyWatcher(getBaseActivity());

        // Registered before start and startMatching so the presenter is subscribed while matching
        // starts; onDestroyView unregisters it.
        EventBusUtils.register(matchPresenter);

        matchPresenter.start();
        matchPresenter.startMatching();

        // The home-key listener is added only after the presenter exists and matching has started,
        // so onHomeKeyPressed always finds a presenter to cancel.
        recommendPresenter.register(this);
    }

    private void bindViews() {

        // Each view is found by id in the root view; the casts assume the layout declares those
        // view types.
        closeButton = (AlphaAnimatedImageView) findRootView(R.id.close_btn);

        mineAvatarView = (SogameDraweeView) findRootView(R.id.sdv_mine_load);
        mineBackgroundView = findRootView(R.id.v_mine_mongolian);
        minePanel = (ConstraintLayout) findRootView(R.id.cl_mine_profile);

        minePairAvatarView = (SogameDraweeView) findRootView(R.id.sdv_mine_pair_load);
        minePairBackgroundView = findRootView(R.id.v_mine_pair_mongolian);
        minePairLoadingView = (LottieAnimationView) findRootView(R.id.mine_pair_head_loading);
        minePairEmptyIcon = (ImageView) findRootView(R.id.iv_mine_pair_empty_profile);
        minePairPanel = (ConstraintLayout) findRootView(R.id.cl_mine_pair_profile);

        otherAvatarView = (SogameDraweeView) findRootView(R.id.sdv_other_load);
        otherBackgroundView = findRootView(R.id.v_other_mongolian);
        otherLoadingView = (LottieAnimationView) findRootView(R.id.other_head_loading);
        otherEmptyIcon = (ImageView) findRootView(R.id.iv_other_empty_profile);
        otherPanel = (ConstraintLayout) findRootView(R.id.cl_other_profile);

        otherPairAvatarView = (SogameDraweeView) findRootView(R.id.sdv_other_pair_load);
        otherPairBackgroundView = findRootView(R.id.v_other_pair_mongolian);
        otherPairLoadingView = (LottieAnimationView) findRootView(R.id.other_pair_head_loading);
        otherPairEmptyIcon = (ImageView) findRootView(R.id.iv_other_pair_empty_profile);
        otherPairPanel = (ConstraintLayout) findRootView(R.id.cl_other_pair_profile);

        progressBar = (ProgressBar) findRootView(R.id.progress_bar);
        gameNameView = (TextView) findRootView(R.id.tv_game_name);
        matchTitleView = (TextView) findRootView(R.id.tv_match_title);

        tipSwitcher = (VerticalTextSwitcher) findRootView(R.id.vtv_on_tip);

        closeButton.setOnClickListener(new NewGameMultiMatchClickListener(this));

        applyRoundingParams();

        // The user's own slot takes its loading image from the account: with none, the plain
        // background is used; with one, the image becomes the avatar's default and the background
        // switches to its has_loading variant, as loadAvatars does for the other three slots.
        if (TextUtils.isEmpty(AccountHelper.getLoadingImg2())) {
            mineBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_mine_profile);
        } else {
            mineAvatarView.setDefaultImage(AccountHelper.getLoadingImg2());
            mineBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_mine_profile_has_loading);
        }

        // 开启进度动画
        startProgressAnimation(0, 900);
    }

    /**
     * Gives each avatar three 40dp corners and one 15dp corner. Fresco takes the radii as
     * top-left, top-right, bottom-right, bottom-left, so the small corner is bottom-right for
     * mine, bottom-left for minePair, top-right for other and top-left for otherPair.
     */
    private void applyRoundingParams() {
        int smallRadius = DisplayUtils.dpToPx(getContext(), 15f);
        int largeRadius = DisplayUtils.dpToPx(getContext(), 40f);

        RoundingParams mineParams = new RoundingParams();
        mineParams.setCornersRadii(largeRadius, largeRadius, smallRadius, largeRadius);
        mineAvatarView.getHierarchy().setRoundingParams(mineParams);

        RoundingParams minePairParams = new RoundingParams();
        minePairParams.setCornersRadii(largeRadius, largeRadius, largeRadius, smallRadius);
        minePairAvatarView.getHierarchy().setRoundingParams(minePairParams);

        RoundingParams otherParams = new RoundingParams();
        otherParams.setCornersRadii(largeRadius, smallRadius, largeRadius, largeRadius);
        otherAvatarView.getHierarchy().setRoundingParams(otherParams);

        RoundingParams otherPairParams = new RoundingParams();
        otherPairParams.setCornersRadii(smallRadius, largeRadius, largeRadius, largeRadius);
        otherPairAvatarView.getHierarchy().setRoundingParams(otherPairParams);
    }

    /**
     * Animates an int from start to end over 3500 ms; the update listener is attached after start
     * has been called.
     */
    private void startProgressAnimation(int start, int end) {
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.setDuration(3500).start();
        progressAnimator.addUpdateListener(new NewGameMultiMatchAnimatorListener(this));
    }

    /**
     * Divides the input by 15 to get a bar value and moves the game name's left margin by the same
     * fraction of MATCH_PROGRESS_WIDTH. For 900, the end value bindViews passes to
     * startProgressAnimation, actual is 60, so the bar is set to 60 and the margin to 60% of the
     * width; for 450 they are 30 and 30%. Each view is updated only if it is bound, so a call
     * before bindViews does nothing.
     */
    final void updateProgress(int progress) {
        float actual = progress / 15f;
        if (progressBar != null) {
            progressBar.setProgress((int) actual);
        }
        if (gameNameView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) gameNameView.getLayoutParams();
            int marginStart = (int) (MATCH_PROGRESS_WIDTH * (actual / 100));
            // setMargins also sets the top, end and bottom margins to 0.
            layoutParams.setMargins(marginStart, 0, 0, 0);
            gameNameView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is unregistered without a null check, so this relies on initViews having
        // run.
        EventBusUtils.unregister(matchPresenter);
        if (recommendPresenter != null) {
            recommendPresenter.unregister();
        }
        // Cancelling the animator stops its updates once the view is being torn down.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Called from onCountdown at 100 and from onHomeKeyPressed; it only cancels matching and
     * leaves the page open.
     */
    final void stopMatching() {
        matchPresenter.cancelMatching();
    }

    @Override
    public boolean handleBackPress() {
        // Every back press is reported as handled.
        return true;
    }

    @Override
    public void showMatching(String gameName) {
        // The partner slot and both other-side slots get the same looping head animation;
        // showOtherMember or showPairProfiles stops each loop when that slot's profile arrives.
        matchTitleView.setText(R.string.matching);
        gameNameView.setText(gameName);
        minePairLoadingView.setAnimation("lottie/game_match_head.json");
        minePairLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        minePairLoadingView.playAnimation();

        otherLoadingView.setAnimation("lottie/game_match_head.json");
        otherLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        otherLoadingView.playAnimation();

        otherPairLoadingView.setAnimation("lottie/game_match_head.json");
        otherPairLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        otherPairLoadingView.playAnimation();
    }

    @Override
    public void showError(String err) {
        // The close button is hidden and the title replaced with the error text; this method does
        // not stop the loading animations.
        closeButton.setVisibility(View.GONE);
        matchTitleView.setText(err);
    }

    @Override
    public void onCountdown(long seconds) {
        // Example: a countdown value of 42 sets matchElapsedMillis to 0 + 42 = 42 while
        // matchStartMillis is 0.
        matchElapsedMillis = matchStartMillis + seconds;
        // Both checks need the exact value: at 30 the tips become the single no-match tip and stop
        // switching, and at 100 matching is cancelled; a count that skips past 30 or 100 triggers
        // neither.
        if (seconds == 30) {
            List<String> tips = Arrays.asList(getString(R.string.no_match_tip));
            tipSwitcher.setTexts(new ArrayList<>(tips));
            tipSwitcher.stopSwitching();
        } else if (seconds == 100) {
            stopMatching();
        }
    }

    @Override
    public void closeMatch() {
        // Finishing the host activity closes the page; this method does not cancel matching, which
        // onHomeKeyPressed does first.
        getBaseActivity().finish();
    }

    /**
     * 显示对方两名成员
     */
    @Override
    public void showPairProfiles(List<UserProfile> pairProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray) {
        // Needs at least two profiles; with a null list, or with zero or one profile, nothing is
        // updated, not even the first slot.
        if (pairProfiles == null || pairProfiles.size() < 2) {
            return;
        }
        // Index 0 fills the other slot and index 1 the otherPair slot; an entry that is null or
        // has no profile core leaves its slot loading.
        UserProfile pairProfile = pairProfiles.get(0);
        if (pairProfile != null && pairProfile.getProfileCore() != null) {
            otherLoadingView.cancelAnimation();
            otherLoadingView.setVisibility(View.GONE);
            otherEmptyIcon.setVisibility(View.GONE);
            otherPanel.setVisibility(View.VISIBLE);

            bindProfile(otherPanel, pairProfile);

            // The level badge is set only when a level is found for the user's id; otherwise the
            // badge view keeps its current state.
            if (gameLevelInfoArray != null) {
                GameLevelInfo levelInfo = gameLevelInfoArray.get(pairProfile.getUserId());
                if (levelInfo != null) {
                    bindGameLevel(otherPanel, levelInfo.getLevel());
                }
            }
        }

        pairProfile = pairProfiles.get(1);
        if (pairProfile != null && pairProfile.getProfileCore() != null) {
            otherPairLoadingView.cancelAnimation();
            otherPairLoadingView.setVisibility(View.GONE);
            otherPairEmptyIcon.setVisibility(View.GONE);
            otherPairPanel.setVisibility(View.VISIBLE);

            bindProfile(otherPairPanel, pairProfile);

            if (gameLevelInfoArray != null) {
                GameLevelInfo levelInfo = gameLevelInfoArray.get(pairProfile.getUserId());
                if (levelInfo != null) {
                    bindGameLevel(otherPairPanel, levelInfo.getLevel());
                }
            }
        }
    }

    /**
     * 在己方搭档位置显示第一个非自己的成员
     */
    @Override
    public void showOtherMember(List<UserProfile> memberProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray) {
        if (memberProfiles == null
                || memberProfiles.isEmpty()) {
            return;
        }
        // The first profile whose user id differs from the signed-in user's fills the partner
        // slot; if every profile is the user's own, the slot stays loading.
        for (UserProfile profile : memberProfiles) {
            // 过滤自己
            if (profile.getUserId() == AccountManager.getInstance().getUserId()) {
                continue;
            }

            minePairLoadingView.cancelAnimation();
            minePairLoadingView.setVisibility(View.GONE);
            minePairEmptyIcon.setVisibility(View.GONE);
            minePairPanel.setVisibility(View.VISIBLE);

            bindProfile(minePairPanel, profile);

            if (gameLevelInfoArray != null) {
                GameLevelInfo levelInfo = gameLevelInfoArray.get(profile.getUserId());
                if (levelInfo != null) {
                    bindGameLevel(minePairPanel, levelInfo.getLevel());
                }
            }
            // 只取填1个
            break;
        }
    }

    @Override
    public void showMineProfile(UserProfile mineProfile) {
        // Fills only the card; the user's level badge arrives separately through
        // showMineGameLevel.
        bindProfile(minePanel, mineProfile);
    }

    @Override
    public void setPairUserId(long pairUserId) {
        // The id is stored as a Long tag, which loadAvatar reads to find this slot's loading
        // image, so it must be set before loadAvatars.
        minePairAvatarView.setTag(pairUserId);
    }

    /**
     * 设置其他对手的用户ID
     */
    @Override
    public void setOtherUserIds(List<Long> otherUserIds) {
        // The first id goes to the other slot and the second to otherPair; further ids are
        // ignored, and a single id leaves otherPair untagged.
        if (otherUserIds == null || otherUserIds.isEmpty()) {
            return;
        }
        if (otherUserIds.size() >= 1) {
            otherAvatarView.setTag(otherUserIds.get(0));
        }
        if (otherUserIds.size() >= 2) {
            otherPairAvatarView.setTag(otherUserIds.get(1));
        }
    }

    @Override
    public void loadAvatars(LongSparseArray<LoadingImageResource> loadingImageResources) {
        // Each slot's background takes the has_loading variant only when loadAvatar applied an
        // image; a slot without a tag or image gets the plain one. The user's own slot is handled
        // in bindViews instead.
        if (loadAvatar(minePairAvatarView, loadingImageResources)) {
            minePairBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_mine_pair_profile_has_loading);
        } else {
            minePairBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_mine_pair_profile);
        }

        if (loadAvatar(otherAvatarView, loadingImageResources)) {
            otherBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_other_profile_has_loading);
        } else {
            otherBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_other_profile);
        }

        if (loadAvatar(otherPairAvatarView, loadingImageResources)) {
            otherPairBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_other_profile_has_loading);
        } else {
            otherPairBackgroundView.setBackgroundResource(R.drawable.bg_multi_match_other_profile);
        }
    }

    /**
     * Returns true only when the view's tag is a Long user id and the map holds a resource with a
     * non-empty image2v2 for it, which then becomes the view's default image. A null view or map,
     * a missing or non-Long tag, or an empty image returns false and changes nothing.
     */
    private boolean loadAvatar(SogameDraweeView sogameDraweeView, LongSparseArray<LoadingImageResource> loadingImageResources) {
        if (sogameDraweeView == null || loadingImageResources == null) {
            return false;
        }

        Object tag = sogameDraweeView.getTag();
        if (tag instanceof Long) {
            LoadingImageResource loadingImageResource = loadingImageResources.get((Long) tag);
            if (loadingImageResource != null && !TextUtils.isEmpty(loadingImageResource.getImage2v2())) {
                sogameDraweeView.setDefaultImage(loadingImageResource.getImage2v2());
                return true;
            }
        }
        return false;
    }

    /**
     * 给组件提供数据
     */
    private void bindProfile(ConstraintLayout panelView, UserProfile profile) {
        // A null panel, profile or profile core leaves the panel unchanged.
        if (panelView == null || profile == null || profile.getProfileCore() == null) {
            return;
        }
        // Each panel must contain views with ids afv_view, tv_name, tv_gender, tv_city and
        // tv_title of the cast types, since the lookups and casts are unchecked.
        AvatarFrameView avatarView = (AvatarFrameView) panelView.findViewById(R.id.afv_view);
        avatarView.loadAvatar(profile.getAvatar());
        // Without a frame URL, a 3dp white border is set on the avatar's existing rounding params,
        // if there are any. With one, the frame is loaded.
        if (TextUtils.isEmpty(profile.getProfileCore().getAvatarFrame())) {
            RoundingParams frameParams = avatarView.getAvatarView().getHierarchy().getRoundingParams();
            if (frameParams != null) {
                frameParams.setBorder(Color.WHITE, DisplayUtils.dpToPx(getContext(), 3f));
                avatarView.getAvatarView().getHierarchy().setRoundingParams(frameParams);
            }
        } else {
            avatarView.loadFrame(profile.getProfileCore().getAvatarFrame());
        }

        NicknameTextView nickname = (NicknameTextView) panelView.findViewById(R.id.tv_name);
        if (profile.getProfileCore() != null) {
            nickname.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
            // The nickname theme is set on every card, but the VIP style is applied only when the
            // profile core is marked VIP.
            nickname.setVipStyle(ThemeManager.getInstance().getNicknameTheme(), 3, false);
            if (profile.getProfileCore().isVip()) {
                nickname.applyVipStyle();
            }
        }

        TextView genderView = (TextView) panelView.findViewById(R.id.tv_gender);
        genderView.setText(GenderTypeEnum.getGenderName(profile.getGender()));

        TextView addressView = (TextView) panelView.findViewById(R.id.tv_city);
        Region2 region = profile.getRegion();
        // The city falls back to the unknown_planet string when the region is null or its city is
        // empty.
        if (region != null && !TextUtils.isEmpty(region.city)) {
            addressView.setText(region.city);
        } else {
            addressView.setText(getString(R.string.unknown_planet));
        }

        GameRankLevelTitleView levelTitleView = (GameRankLevelTitleView) panelView.findViewById(R.id.tv_title);
        UserTitle title = profile.getUserTitle();
        // The title view is hidden unless the title has a non-empty name; the title's type sets
        // the displayed level.
        if (title != null && !TextUtils.isEmpty(title.name)) {
            levelTitleView.setVisibility(View.VISIBLE);
            levelTitleView.setLevel(title.type);
            levelTitleView.setText(title.name);
        } else {
            levelTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the level up in LevelConfig and, when found, loads its icon into the panel's
     * sdv_game_level view and shows it; an unknown level leaves that view untouched.
     */
    private void bindGameLevel(ConstraintLayout panelView, int levelVal) {
        if (panelView == null) {
            return;
        }
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevelInfo(levelVal);
        if (levelInfo != null) {
            SogameDraweeView levelView = (SogameDraweeView) panelView.findViewById(R.id.sdv_game_level);
            levelView.setImageURI(levelInfo.iconUrl);
            levelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDialog(String msg) {
        // The OK button's listener is built with this fragment.
        new MyAlertDialog.Builder(getBaseActivity())
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new NewGameMultiMatchDialogListener(this)).show();
    }

    @Override
    public void showTips(List<String> tips) {
        // A null list keeps the current tips; a non-null list is copied before it reaches the
        // switcher.
        if (tips != null) {
            tipSwitcher.setTexts(new ArrayList<>(tips));
        }
    }

    @Override
    public void showToast(String msg) {
        // Skipped when the fragment has no activity.
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(msg);
        }
    }

    @Override
    public void showMineGameLevel(int levelVal) {
        // The user's own badge goes on minePanel; the other slots get theirs together with their
        // profiles.
        bindGameLevel(minePanel, levelVal);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        // Delegates to RxLifecycle's bindUntilEvent: a stream composed with the result ends when
        // the fragment reaches the given event.
        return bindUntilEvent(event);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        // Delegates to RxLifecycle's bindToLifecycle, which ends a stream at the lifecycle event
        // opposite to the one in which it was bound.
        return bindToLifecycle();
    }

    @Override
    public Context getContext() {
        // Returns the host activity rather than the fragment's own context; applyRoundingParams
        // and bindProfile use it for dp conversion.
        return getBaseActivity();
    }

    @Override
    public void onHomeKeyPressed() {
        // Cancels matching before finishing the activity, so leaving with the home key ends the
        // match as well as the page.
        stopMatching();
        closeMatch();
    }

    /**
     * The argument keys must match the ones read in onCreate and initViews.
     */
    public static NewGameMultiMatchFragment newInstance(GameInfo gameInfo, GameTeam team) {
        NewGameMultiMatchFragment fragment = new NewGameMultiMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("paramGameInfo", gameInfo);
        bundle.putParcelable("paramGameTeam", team);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reports matchElapsedMillis minus matchStartMillis as the time: after a last countdown value
     * of 42 that is 42 - 0 = 42, and before any countdown it is 0.
     */
    final void reportMatchQuit() {
        Map<String, String> map = new HashMap<>();
        long time = matchElapsedMillis - matchStartMillis;
        map.put("time", String.valueOf(time));
        StatisticsReporter.report("ACTION_GAME_MATCHING_QUIT", map);
    }
}
