/*
 * Runs the game-matching tab: the user's avatar acts as the match button, next to a filter button,
 * a horizontal list of recent matches, an animated count of players matching, and an optional quiz
 * banner with a live badge. RecentMatchPresenter and MatchCountPresenter push data back through
 * the callback methods, and they are registered on the event bus together with the fragment in
 * initPresenters and unregistered in onDestroyView. The resumed and userVisible flags gate
 * animations, guides and periodic refreshes: startVisibleEffects acts only when both are true,
 * while onPause or a hidden hint always runs stopVisibleEffects. initPresenters dereferences
 * recyclerView and rootView, so it needs the views already bound.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.components.base.PreferenceHelper;
import com.kwai.chat.components.base.app.NetworkState;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.appbiz.image.BannerParams;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.global.GlobalContext;
import com.kwai.sogame.combus.config.server.MatchLimitConfig;
import com.kwai.sogame.combus.config.abtest.AbTestConfig;
import com.kwai.sogame.combus.config.abtest.AbTestUtil;
import com.kwai.sogame.combus.event.GuideDismissEvent;
import com.kwai.sogame.combus.event.GuideViewRemoveEvent;
import com.kwai.sogame.combus.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.fresco.DraweeImageBinder;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkConnection;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.UserGuideView;
import com.kwai.sogame.subbus.game.GameMatchSettings;
import com.kwai.sogame.subbus.game.callback.GameMatchCallback;
import com.kwai.sogame.subbus.game.callback.GameUserCallback;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.GameRecentMatch;
import com.kwai.sogame.subbus.game.presenter.MatchCountPresenter;
import com.kwai.sogame.subbus.game.presenter.RecentMatchPresenter;
import com.kwai.sogame.subbus.liveanswer.data.LiveEntryInfo;
import com.kwai.sogame.subbus.liveanswer.ui.LiveEntryActivity;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.RelationHelper;
import com.kwai.sogame.subbus.relation.profile.data.ProfileData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUserFragment extends BaseFragment
        implements View.OnClickListener, GameMatchCallback, GameUserCallback {
    private static final String TAG = "GameUserFragment";


    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_recent_match_title)
    protected TextView tvRecentMatchTitle;
    @BindView(R.id.rl_match_area)
    protected RelativeLayout rlMatchArea;
    @BindView(R.id.iv_filter_user)
    protected BaseImageView ivFilterUser;
    @BindView(R.id.rl_animation)
    protected RelativeLayout rlAnimation;
    @BindView(R.id.sdv_match_user)
    protected SogameDraweeView sdvMatchUser;  //我的头像
    @BindView(R.id.together_point_view)
    protected TogetherPoinTextureView togetherPointView;

    @BindView(R.id.tv_match_num)
    protected NewDancingNumberView tvMatchNum;

    /**
     * Bound by hand in initHqEnterance, not by the view binder, so it stays null while the A/B
     * flag is off or the stub is gone.
     */
    protected SogameDraweeView hqEnteranceView;  //头部banner

    /**
     * 相关的presenter
     */
    private RecentMatchPresenter recentPresenter;  //最近匹配的用户列表相关逻辑
    private MatchCountPresenter matchPresenter;
    private RecentMatchAdapter recentAdapter;  //最近匹配的用户列表

    private RelativeLayout hqEnteranceLayout;

    /**
     * Re-invokes playMatchAnimation with currentMatchCount and targetMatchCount, which makes the
     * count animate in a repeating 5-second loop.
     */
    private Runnable matchNumRunnable;
    private int currentMatchCount;
    private int targetMatchCount;

    private UserGuideView filterGuideView;
    private UserGuideView profileGuideView;

    /**
     * Replaced only by a non-empty menu id from onQuizzerMenuInfo; sent as the id in the banner
     * click statistics.
     */
    private String quizzerMenuId = "";

    private LinearLayout liveEntryLayout;
    private LottieAnimationView livingEnterView;

    /**
     * Both resumed and userVisible must be true before effects and guides start, because a
     * fragment in a pager can be resumed while hidden or marked visible while paused.
     */
    private boolean resumed = false;
    private boolean userVisible = false;

    @Override
    @OnClick({R.id.sdv_match_user, R.id.iv_filter_user})
    public void onClick(View view) {
        // The filter button dismisses any pending filter guide before opening the dialog. The
        // avatar plays a click sound and opens single matching only while matches remain and the
        // network check passes.
        switch (view.getId()) {
            case R.id.iv_filter_user:
                dismissFilterGuide();
                GameMatchUserFilterDialog.showFilterDialog(getHostActivity());
                break;
            case R.id.sdv_match_user:
                ToastUtils.playSound(GlobalContext.getAppContext(), "assets/sound/xbw_click.mp3");
                if (EventBus.get(GameMatchSettings.class).getRemainingMatchCount() > 0) {
                    if (ToastUtils.checkNetworkAvailable()) {
                        //点击头部区域进入单人匹配页面
                        GameMatchUserActivity.launch(getHostActivity(),
                                EventBus.get(GameMatchSettings.class).getMatchFilter(),
                                EventBus.get(GameMatchSettings.class).getMatchFilterExtra());
                    }
                } else {
                    // Reached when the remaining match count is zero or less; the toast shows the
                    // configured maximum instead.
                    ToastUtils.showToast(NetworkState.getAppResources()
                            .getString(R.string.game_match_user_max_match_tips,
                                    MatchLimitConfig.getMaxMatchCount()));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_user, container, false);
    }

    @Override
    public void initPresenters() {
        // Both presenters are created before initHqEnterance and initRecyclerView, since the first
        // may call matchPresenter.setActive and the second hands recentPresenter to the adapter.
        recentPresenter = new RecentMatchPresenter(this);  //获取最近匹配列表的逻辑
        matchPresenter = new MatchCountPresenter(this);
        initHqEnterance();  //初始化HQ banner
        loadRecentMatches();
        initRecyclerView();  //初始最近匹配用户列表view

        EventBusHolder.register(matchPresenter);
        EventBusHolder.register(recentPresenter);
        EventBusHolder.register(this);

        // Started only after both presenters and the fragment are registered on the bus.
        recentPresenter.start();
    }

    /**
     * Shows at most one guide per call, in a fixed order: the profile guide waits until the filter
     * guide's preference is set. Nothing happens without a context or unless the fragment is both
     * visible and resumed.
     */
    private void showGuidesIfNeeded() {
        if (getContext() == null || !userVisible || !resumed) {
            return;
        }
        if (!PreferenceHelper.getBoolean("pref_key_filter_btn_user_guide_shown2", false)) {
            showFilterGuide();
        } else if (!PreferenceHelper.getBoolean("pref_key_edit_profile_guide_shown", false)) {
            showProfileGuide();
        }
    }

    //出现筛选引导页
    private void showFilterGuide() {
        // The null check stops duplicate overlays. The listener records the guide as shown, clears
        // the field and then opens the filter dialog the guide points to.
        if (filterGuideView == null) {
            filterGuideView = new UserGuideView(getContext());
            filterGuideView.setGuideListener(guideView -> {
                PreferenceHelper.putBoolean("pref_key_filter_btn_user_guide_shown2", true);
                filterGuideView = null;
                GameMatchUserFilterDialog.showFilterDialog(getHostActivity());
            });

            filterGuideView.showGuide(ivFilterUser,
                    DisplayUtils.dip2px(getActivity(), 10.0F),
                    getResources().getColor(R.color.red_ff006e),
                    getResources().getString(R.string.user_guide_filter_user),
                    DisplayUtils.dip2px(getActivity(), 14.0F),
                    -1,
                    1,
                    DisplayUtils.dip2px(getActivity(), 8.0F),
                    0,
                    DisplayUtils.dip2px(getActivity(), 20.0F),
                    DisplayUtils.dip2px(getActivity(), 0.0F),
                    true);
            // Width and height of -1 are MATCH_PARENT, so the guide covers the whole match area
            // above the filter button.
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            filterGuideView.setLayoutParams(layoutParams);
            rlMatchArea.addView(filterGuideView);
        }
    }

    /**
     * The overlay is added to the activity's decor view, not to the fragment's layout, so it
     * covers the whole window; for that reason setUserVisibleHint hides and shows it by hand.
     */
    private void showProfileGuide() {
        if (profileGuideView == null) {
            profileGuideView = new UserGuideView(getContext());

            profileGuideView.setGuideListener(guideView -> {
                PreferenceHelper.putBoolean("pref_key_edit_profile_guide_shown", true);
                profileGuideView = null;
            });

            profileGuideView.showFloatingGuide(getResources().getColor(R.color.red_ff006e),
                    getResources().getString(R.string.edit_profile_guider),
                    DisplayUtils.dip2px(getActivity(), 14.0F),
                    -1,
                    0,
                    DisplayUtils.dip2px(getActivity(), 5.0F),
                    DisplayUtils.dip2px(getActivity(), 70.0F),
                    0,
                    0,
                    DisplayUtils.dip2px(getActivity(), 13.0F),
                    0,
                    true);

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            profileGuideView.setLayoutParams(layoutParams);
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(profileGuideView);
        }
    }

    /**
     * Does nothing unless the quiz entrance A/B flag is on. The stub is inflated at most once per
     * view, because an inflated ViewStub leaves the hierarchy and findViewById then returns null.
     * onDestroyView resets hqEnteranceLayout so a new view inflates its own stub.
     */
    private void initHqEnterance() {
        if (!AbTestUtil.isEnabled(EventBus.get(AbTestConfig.class).getValue("gameQuizzesEntrance"))) {
            return;
        }
        if (hqEnteranceLayout == null) {
            ViewStub hqLogoViewStub = (ViewStub) rootView.findViewById(R.id.hq_enterance_viewstub);
            if (hqLogoViewStub != null) {
                hqEnteranceLayout = (RelativeLayout) hqLogoViewStub.inflate();
                hqEnteranceView = ButterKnife.findById(hqEnteranceLayout, R.id.hq_enterance);
                liveEntryLayout = ButterKnife.findById(hqEnteranceLayout, R.id.rl_live_entry);
                livingEnterView = ButterKnife.findById(hqEnteranceLayout, R.id.living_enter);
                int margin = DisplayUtils.dip2px(getHostActivity(), 5.0F);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hqEnteranceView.getLayoutParams();
                // Banner width is the screen minus 5 dp on each side, and height is width times
                // 0.219178; e.g. 1080 px screen at 3x density gives margin 15, width 1050, height
                // (int)230.14 = 230.
                lp.width = NetworkState.getScreenWidth() - 2 * margin;
                lp.height = (int) (lp.width * 0.219178);
                lp.topMargin = margin;
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                // The click opens the live entry screen and logs an entry event with from=2 and
                // the current menu id.
                hqEnteranceView.setOnClickListener(v -> {
                    LiveEntryActivity.launch(getHostActivity());
                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("from", "2");
                    stringStringHashMap.put("id", quizzerMenuId);
                    StatisticsManager.logEvent("QUIZZES_ENTRY_CLICK",
                            stringStringHashMap);
                });
                BannerParams bp = new BannerParams();
                bp.scaleType = ScalingUtils.ScaleType.FIT_XY;
                bp.placeholderScaleType = ScalingUtils.ScaleType.FIT_XY;
                bp.placeholderResId = R.drawable.million_banner_1;
                float corner = DisplayUtils.dip2px(getHostActivity(), 3.0F);
                bp.topRightRadius = corner;
                bp.topLeftRadius = corner;
                bp.bottomLeftRadius = corner;
                bp.bottomRightRadius = corner;
                // Without a configured URL the banner shows only the local placeholder image.
                if (!TextUtils.isEmpty(MatchLimitConfig.getQuizzesBannerUrl())) {
                    bp.imageUrl = MatchLimitConfig.getQuizzesBannerUrl();
                }
                DraweeImageBinder.bind(bp, hqEnteranceView);
                // The live badge stays hidden until onQuizzerMenuInfo decides its state.
                setLiveEntryVisible(false);
                // The match presenter is switched off here; onResume or a visible hint switches it
                // back on.
                if (matchPresenter != null) {
                    matchPresenter.setActive(false);
                }
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recentAdapter = new RecentMatchAdapter(getHostActivity(), recentPresenter);
        recyclerView.setAdapter(recentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before showGuidesIfNeeded and startVisibleEffects, which both read it. The avatar,
        // recent list and match presenter refresh even when the tab is hidden.
        resumed = true;
        refreshMyAvatar();
        recentPresenter.refreshRecentMatches();
        matchPresenter.setActive(true);
        showGuidesIfNeeded();
        startVisibleEffects();
    }


    @Override
    public void onPause() {
        // Effects are stopped before the flag is cleared; stopVisibleEffects itself does not check
        // the flags.
        stopVisibleEffects();
        resumed = false;
        super.onPause();
    }

    private void startVisibleEffects() {
        if (resumed && userVisible) {
            startLiveAnimation();
            showTogetherPoint();
            refreshQuizzesAndMatch();
            resumeGuides();
            refreshMatchStatus();
        }
    }

    private void stopVisibleEffects() {
        stopLiveAnimation();
        hideTogetherPoint();
        cancelQuizzesRefresh();
        pauseGuides();
        cancelDelayedTasks();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (recentPresenter != null) {
                if (getHostActivity() != null) {
                    recentPresenter.refreshRecentMatches();
                }
            }
            if (matchPresenter != null) {
                matchPresenter.setActive(true);
            }

            showGuidesIfNeeded();
            if (profileGuideView != null) {
                profileGuideView.setVisibility(View.VISIBLE);
            }
            startVisibleEffects();
        } else {
            if (profileGuideView != null) {
                profileGuideView.setVisibility(View.GONE);
            }
            stopVisibleEffects();
        }
    }

    private void resumeGuides() {
        if (filterGuideView != null) {
            filterGuideView.resumeGuide();
        }
        if (profileGuideView != null) {
            profileGuideView.resumeGuide();
        }
    }

    private void pauseGuides() {
        if (filterGuideView != null) {
            filterGuideView.pauseGuide();
        }
        if (profileGuideView != null) {
            profileGuideView.pauseGuide();
        }
    }

    /**
     * Removal is requested through an event carrying the view; the filterGuideView field is not
     * cleared here.
     */
    private void dismissFilterGuide() {
        if (filterGuideView != null) {
            EventBusHolder.post(new GuideViewRemoveEvent(filterGuideView));
        }
    }

    private void dismissProfileGuide() {
        if (profileGuideView != null) {
            EventBusHolder.post(new GuideViewRemoveEvent(profileGuideView));
        }
    }

    private void showTogetherPoint() {
        if (togetherPointView != null) {
            togetherPointView.setVisibility(View.VISIBLE);
            togetherPointView.startPointAnimation();
        }
    }

    private void hideTogetherPoint() {
        if (togetherPointView != null) {
            togetherPointView.setVisibility(View.GONE);
            togetherPointView.stopPointAnimation();
        }
    }

    private void startLiveAnimation() {
        // Only plays when the badge is on screen, so a hidden entry never animates; the asset is
        // set again on each start.
        if (livingEnterView != null && livingEnterView.isShown()) {
            livingEnterView.setAnimation("lottie/million_home_live.json", LottieAnimationView.CacheStrategy.Strong);
            livingEnterView.loop(true);
            livingEnterView.playAnimation();
        }
    }

    private void stopLiveAnimation() {
        if (livingEnterView != null) {
            livingEnterView.cancelAnimation();
        }
    }

    private void setLiveEntryVisible(boolean visible) {
        if(null == liveEntryLayout){
            return;
        }
        if (visible) {
            // The old animation is stopped first, and the layout is made visible before starting,
            // because startLiveAnimation checks isShown.
            stopLiveAnimation();
            liveEntryLayout.setVisibility(View.VISIBLE);
            startLiveAnimation();
        } else {
            stopLiveAnimation();
            liveEntryLayout.setVisibility(View.GONE);
        }
    }

    private void refreshQuizzesAndMatch() {
        if (recentPresenter != null) {
            // Start requests go out after a 200 ms delay.
            postDelayed(() -> {
                recentPresenter.startRefresh();
            }, 200L);

        }
    }

    private void cancelQuizzesRefresh() {
        if (recentPresenter != null) {
            // The stop request is posted with the same 200 ms delay as the start requests rather
            // than run at once.
            postDelayed(() -> {
                recentPresenter.stopRefresh();
            }, 200L);
        }
    }

    private void refreshMatchStatus() {
        if (recentPresenter != null) {
            postDelayed(() -> {
                recentPresenter.startMatchStatusRefresh();
            }, 200L);
        }
    }

    /**
     * Removes any pending count runnable, which ends the match-number loop until the next count
     * change.
     */
    private void cancelDelayedTasks() {
        if (recentPresenter != null) {
            postDelayed(() -> {
                recentPresenter.stopMatchStatusRefresh();
            }, 200L);
        }
        if (matchNumRunnable != null) {
            removeCallbacks(matchNumRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        // Recycles the background bitmap, releases the texture view and unregisters all three bus
        // subscribers before the base class tears the view down.
        recycleMatchAreaBackground();

        if (togetherPointView != null) {
            togetherPointView.release();
        }

        EventBusHolder.unregister(matchPresenter);
        EventBusHolder.unregister(recentPresenter);
        EventBusHolder.unregister(this);
        hqEnteranceLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public LifecycleTransformer bindUntilEvent(FragmentEvent event) {
        return bindFragmentEvent(event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindToLifecycleNow();
    }

    @Override
    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void onRecentMatchesLoaded(List<GameRecentMatch> recentMatches) {
        // recentAdapter is null until initRecyclerView has run. An empty or null list hides the
        // list and title and starts loadRecentMatches; a non-empty one starts the background
        // loader and scrolls back to the first item. In both cases the old background bitmap is
        // recycled before a loader starts.
        if (recentAdapter == null) {
            return;
        }
        if (recentMatches == null || recentMatches.isEmpty()) {
            recycleMatchAreaBackground();
            loadRecentMatches();
            recentAdapter.setData(recentMatches);
            recyclerView.setVisibility(View.GONE);
            tvRecentMatchTitle.setVisibility(View.GONE);
        } else {
            recycleMatchAreaBackground();
            loadRecentMatchesInBackground();
            recentAdapter.setData(recentMatches);
            recyclerView.scrollToPosition(0);
            recyclerView.setVisibility(View.VISIBLE);
            tvRecentMatchTitle.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRecentMatchesDeleted(List<Long> dialogIds, boolean success, boolean notExist) {
        // A failed delete shows a toast only when notExist is set; any other failure is silent.
        if (success) {
            removeRecentMatches(dialogIds);
        } else if (notExist) {
            ToastUtils.showToastRes(R.string.recent_match_delete_failed);
        }
    }

    private void removeRecentMatches(List<Long> dialogIds) {
        if (recentAdapter == null || recyclerView == null) {
            return;
        }
        // Once the last item is removed, the list falls back to the same empty state that
        // onRecentMatchesLoaded uses for an empty list.
        recentAdapter.removeItems(dialogIds);
        if (recentAdapter.isDataEmpty()) {
            recycleMatchAreaBackground();
            loadRecentMatches();
            recyclerView.setVisibility(View.GONE);
            tvRecentMatchTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRewardAnimation(List<GameMatchUser> users) {
        EventBus.get(RewardAnimationHelper.class).play(getContext(), rlAnimation, users);
    }

    /**
     * 匹配人数变化
     */
    @Override
    public void onMatchCountChanged(int matchCount) {
        playMatchAnimation(currentMatchCount, matchCount);
    }

    /**
     * Example: oldNum 0, num 500, random -30 gives target 470; it animates 0 to 500 over 5000 ms,
     * and 5 s later the runnable calls playMatchAnimation(500, 470). Removing the pending runnable
     * first keeps only one in the queue. If both counts are zero or less, nothing is scheduled and
     * the loop stops.
     */
    public void playMatchAnimation(int oldNum, int num) {

        if (matchNumRunnable != null) {
            removeCallbacks(matchNumRunnable);
        }
        if (oldNum <= 0 && num <= 0) {
            return;
        }
        // 下一次的目标人数在当前人数附近随机浮动
        int random = new Random().nextInt(200) - 100;
        currentMatchCount = num;
        targetMatchCount = num + random;
        // The target is clamped at zero, so the animation never shows a negative count.
        if (targetMatchCount <= 0) {
            targetMatchCount = 0;
        }
        if (matchNumRunnable == null) {
            matchNumRunnable = () ->
                    playMatchAnimation(currentMatchCount, targetMatchCount);
        }
        tvMatchNum.setDuration(5000);
        // The third argument is true only when counting up from zero.
        if (oldNum != 0) {
            tvMatchNum.dance(oldNum, num, false);
        } else {
            tvMatchNum.dance(oldNum, num, true);
        }

        postDelayed(matchNumRunnable, 5000L);
    }

    @Override
    public void updateOnlineStatus(List<OnlineStatus> onlineStatus) {
        if (onlineStatus == null || onlineStatus.isEmpty() || recentAdapter == null) {
            return;
        }
        // Entries are keyed by user id, a later duplicate overwrites an earlier one, and null
        // entries are skipped.
        Map<Long, OnlineStatus> map = new HashMap<>();
        for (OnlineStatus os : onlineStatus) {
            if (os != null) {
                map.put(os.getUserId(), os);
            }
        }
        recentAdapter.setOnlineStatus(map);
    }


    @Override
    public void reloadHqEnterance() {
        initHqEnterance();
    }

   /*
    *************************** 后台线程任务 ***************************
    */

    private void loadRecentMatches() {
        // The loader runs on the IO scheduler, its result arrives on the main thread, and the
        // subscription ends with the fragment's lifecycle.
        Observable.create(new RecentMatchesLoader(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(bindToLifecycleNow()).subscribe(new RecentMatchesSubscriber(this));
    }

    /**
     * 刷新我的头像
     */
    protected void refreshMyAvatar() {
        ProfileData profileData = AccountManager.getInstance().getMyProfile();
        // Skipped when there is no profile yet; the next resume or profile-change event retries.
        if (profileData != null && profileData.getUserProfile() != null) {
            sdvMatchUser.loadImage(RelationHelper.getAvatarUrl(profileData.getUserProfile().getAvatar()));
        }
    }

    @Override
    public void onQuizzerMenuInfo(LiveEntryInfo quizzerMenuInfo) {
        if (quizzerMenuInfo == null) {
            return;
        }

        if(!TextUtils.isEmpty(quizzerMenuInfo.getMenuId())){
            quizzerMenuId = quizzerMenuInfo.getMenuId();
        }
        Logger.debug(TAG, "quizzerMenuInfo url=" + quizzerMenuInfo.getUrl());
        // Before the start time, the badge shows only if a URL exists. Once the start time is
        // reached, the badge is hidden and the match presenter gets current minus start; e.g.
        // current 1500, start 1200 gives offset 300.
        if (quizzerMenuInfo.getCurrentTime() < quizzerMenuInfo.getStartTime()) {
            if (!TextUtils.isEmpty(quizzerMenuInfo.getUrl())) {
                setLiveEntryVisible(true);
            } else {
                setLiveEntryVisible(false);
            }
        } else {
            setLiveEntryVisible(false);
            matchPresenter.setTimeOffset(quizzerMenuInfo.getCurrentTime() - quizzerMenuInfo.getStartTime());
        }
    }

    private void loadRecentMatchesInBackground() {
        Observable.create(new BackgroundMatchesLoader(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(bindToLifecycleNow())
                .subscribe(new BackgroundMatchesSubscriber(this));
    }

    @Override
    public String getPageName() {
        return "GAME_USER_TAB";
    }

    /**
     * Only a BitmapDrawable background that is not yet recycled is handled, and the background is
     * detached before recycle so the view never draws a recycled bitmap.
     */
    private void recycleMatchAreaBackground(){
        if(rlMatchArea != null){
            final Drawable backgroundDrawable = rlMatchArea.getBackground();
            if (backgroundDrawable instanceof BitmapDrawable) {
                final Bitmap backgroundBitmap = ((BitmapDrawable)backgroundDrawable).getBitmap();
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    rlMatchArea.setBackground(null);
                    backgroundBitmap.recycle();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        // When the link reconnects, refreshes restart only while the tab is resumed and visible; a
        // disconnect cancels them whatever the state.
        if (EventBus.get(KwaiLinkConnection.class).isConnected()) {
            Logger.info(TAG, "recv link connect event.");
            if (resumed && userVisible) {
                refreshQuizzesAndMatch();
                refreshMatchStatus();
            }
        } else {
            Logger.info(TAG, "recv link disconnect event.");
            cancelQuizzesRefresh();
            cancelDelayedTasks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuideDismissEvent event){
        // Any guide-dismiss event removes the profile guide overlay, if one is shown.
        dismissProfileGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyProfileChangeEvent event) {
        Logger.debug(TAG, "recv MyProfileChangeEvent");
        // The avatar reloads whenever the user's profile changes.
        refreshMyAvatar();
    }
}
