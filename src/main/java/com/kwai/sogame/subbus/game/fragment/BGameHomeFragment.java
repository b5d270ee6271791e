/*
 * Runs the game-home tab: a pull-to-refresh screen whose app bar holds a header (friends, banners,
 * invite), a grid of recommended games and a tab strip, with a view pager of per-category game
 * grids below. initViews builds GameHomePresenter2, registers it and the fragment on the event
 * bus, and the presenter reports back through the GameHomeView callbacks. Most data callbacks fan
 * out to the main adapter and to every page adapter the pager has created so far. Visibility
 * changes from setUserVisibleHint, onResume and onPause start or stop the presenter's timers and
 * polling, and decide whether to schedule a refresh or report visible games for exposure.
 * onActivityResult resumes a game launch or a face-to-face match after the permission screens
 * return.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.launch.DoubleTapHandler;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.event.DailyRefreshEvent;
import com.kwai.sogame.subbus.game.GameCenterItemDivider;
import com.kwai.sogame.subbus.game.GameExposureManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.kwai.sogame.subbus.game.enums.GameHomeItemTypeEnum;
import com.kwai.sogame.subbus.game.listener.GameHomeView;
import com.kwai.sogame.subbus.game.match.GameHomePresenter2;
import com.kwai.sogame.subbus.game.model.GameLaunchInfo;
import com.kwai.sogame.subbus.game.ui.GameHomeExtendView;
import com.kwai.sogame.subbus.game.ui.GameHomeHeaderView;
import com.kwai.sogame.subbus.game.view.GameHomeSwipeRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the game-home tab and the view the presenter drives; it also handles double taps on
 * the tab.
 */
public class BGameHomeFragment extends BaseFragment implements DoubleTapHandler, GameHomeView {

    protected CoordinatorLayout coordinatorLayout;
    protected GameHomeSwipeRefreshLayout refreshLayout;
    protected BaseRecyclerView gameList;
    protected GlobalEmptyView emptyView;
    protected View fakeBgView;
    private SlidingTabLayout tabLayout;
    BaseViewPager viewPager;
    private AppBarLayout appBarLayout;

    GameHomeAdapter adapter;
    GameHomeHeaderView headerView;
    GameHomePagerAdapter pagerAdapter;
    GameHomePresenter2 controller;
    private GridLayoutManager layoutManager;

    /**
     * Last non-empty home data; a later null or empty load leaves it in place, so the list stays
     * shown instead of the error view.
     */
    private GameHomeData homeData = null;
    /**
     * Kept so that a pager adapter built later in setupPager still receives level info that
     * arrived earlier.
     */
    private List<GameLevelInfo> levelInfos = null;

    /**
     * True until the first onResume; before then setUserVisibleHint only records the flag and
     * starts nothing.
     */
    private boolean firstResume = true;
    private boolean visibleHint;
    /**
     * Time in milliseconds when the tab was last hidden or paused; refreshGameData compares the
     * elapsed time with the configured refresh interval.
     */
    private long lastActiveTime;
    /**
     * Read by refreshGameData to start the online-friends timer and by onFriendsLoaded to extend
     * or collapse the header.
     */
    boolean refreshEnabled = true;
    /**
     * Cached pixel height of the game rows; updateListHeight(true) reuses it without walking the
     * items again.
     */
    private int listHeight = 0;
    /**
     * Set when the friends header starts extending; animateAppBarOffset consumes it, so the
     * collapse animation runs at most once per extend.
     */
    boolean needOffsetReset = false;
    /**
     * Pager page to select, taken from the home data's tab type; the default 1 is the second
     * category.
     */
    int initialTabIndex = 1;
    /**
     * Passed to the presenter and the pager adapter; for the pager, 1 means three spans and any
     * other value four.
     */
    int layoutMode = 1;

    /**
     * Returns null when the fragment is detached; a host that is not a BaseFragmentActivity fails
     * the cast.
     */
    @Nullable
    @Override
    public BaseFragmentActivity getHostActivity() {
        return (BaseFragmentActivity) super.getActivity();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_b_game_home, container, false);
    }

    /**
     * Views are looked up first, because the setup methods below use them. The presenter is built
     * before setupRecyclerView, since the adapters and the header read it.
     */
    @Override
    public void initViews() {
        refreshLayout = (GameHomeSwipeRefreshLayout) findRootView(R.id.refresh_container);
        coordinatorLayout = (CoordinatorLayout) findRootView(R.id.cl_container);
        appBarLayout = (AppBarLayout) findRootView(R.id.app_bar);
        gameList = (BaseRecyclerView) findRootView(R.id.home_game_list);
        tabLayout = (SlidingTabLayout) findRootView(R.id.tab_indicator);
        viewPager = (BaseViewPager) findRootView(R.id.view_pager);
        fakeBgView = findRootView(R.id.fake_view);

        // Reset before the presenter is constructed, so the presenter and any pager adapter see
        // the same mode.
        layoutMode = 1;

        controller = new GameHomePresenter2(this, layoutMode);
        EventBusUtils.register(controller);
        // Both registrations are undone in onDestroyView; the presenter is unregistered before it
        // is released.
        EventBusUtils.register(this);

        setupRefresh();
        setupAppBarListener();
        setupTabs();
        setupRecyclerView();
        ensureEmptyView();
        controller.startHeartBeatTimer();
        controller.loadHomeGameStates();
        controller.cancelRefreshTimer();
    }

    /**
     * One listener object serves as both the refresh and the pull listener; release gestures go to
     * a separate swipe listener.
     */
    private void setupRefresh() {
        refreshLayout.setPullEnabled(true);
        BGameHomeRefreshListener refreshListener = new BGameHomeRefreshListener(this);
        refreshLayout.setRefreshListener(refreshListener);
        refreshLayout.setOnPullListener(refreshListener);
        refreshLayout.setReleaseListener(new BGameHomeSwipeListener(this));
    }

    // AppBarLayout keeps its scroll range in a private field, so it is set through reflection
    private void setAppBarScrollRange(int range) {
        try {
            Field field = appBarLayout.getClass().getDeclaredField("mTotalScrollRange");
            field.setAccessible(true);
            field.set(appBarLayout, range);
        } catch (Exception e) {
            Logger.error("setAppBarScrollRange e=" + e.getMessage());
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new BGameHomeOffsetListener(this));
    }

    /**
     * Scrolls the extend part of the header out of view. Offsets are zero or negative as the bar
     * scrolls up. Example with expandedHeight 200 and current offset -50: offset is 150, duration
     * is (150/200+1)*150 = 262 ms, and the value animates from -50 to -200. When the offset is
     * already -200 or less, no animation starts, but the flag has already been cleared.
     */
    final void animateAppBarOffset() {
        if (hasHeaderContent() && needOffsetReset) {
            needOffsetReset = false;
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int currentOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                // Only a partly visible extend area is animated; the duration scales from just
                // over 150 ms to 300 ms with how much of it is showing.
                if (currentOffset > -GameHomeExtendView.expandedHeight) {
                    int offset = GameHomeExtendView.expandedHeight + currentOffset;
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new BGameHomeOffsetAnimatorListener(this, appBarLayoutBehavior));
                    valueAnimator.addListener(new BGameHomeAnimatorListener(this));
                    valueAnimator.setDuration((int) (((float) offset / GameHomeExtendView.expandedHeight + 1.0F) * 150.0F));
                    valueAnimator.setIntValues(currentOffset, -GameHomeExtendView.expandedHeight);
                    valueAnimator.start();
                }
            }
        }

    }

    /**
     * Shrinks the reflected scroll range by the extend height, so the app bar can no longer
     * collapse that part. It then snaps the bar open without animation, stops the friends timer
     * and turns off pull-to-refresh. Each call subtracts expandedHeight from the current range
     * again.
     */
    final void expandAppBar() {
        if (hasHeaderContent()) {
            needOffsetReset = false;
            headerView.pauseExtend();
            setAppBarScrollRange(appBarLayout.getTotalScrollRange() - GameHomeExtendView.expandedHeight);
            appBarLayout.setExpanded(true, false);
            controller.stopOnlineFriendsTimer();
            refreshLayout.setRefreshEnabled(false);
        }
    }

    /**
     * Tabs use a custom layout whose tv_title shows each title, with no padding and no indicator
     * line; tab clicks and page changes go to the two listeners.
     */
    private void setupTabs() {
        tabLayout.setTabPadding(0);
        tabLayout.setIndicatorThickness(0);
        tabLayout.setCustomTabView(R.layout.game_home_group_tab_layout, R.id.tv_title);
        tabLayout.setOnTabClickListener(new BGameHomeTabListener(this));
        viewPager.addOnPageChangeListener(new BGameHomePageListener(this));
    }

    /**
     * The header is attached to the adapter before the adapter is set on the list. The grid's span
     * count comes from adapter.getRandomItemType(), the same divisor updateListHeight uses.
     */
    private void setupRecyclerView() {
        adapter = new GameHomeAdapter(getBaseActivity(), gameList, controller);
        adapter.setItemListener(new BGameHomeItemClickListener(this));
        setupHeaderView();
        disableItemAnimations(gameList);
        layoutManager = new GridLayoutManager(getContext(), adapter.getRandomItemType());
        gameList.setLayoutManager(layoutManager);
        gameList.setAdapter(adapter);
        gameList.addItemDecoration(new GameCenterItemDivider(false));
        layoutManager.setSpanSizeLookup(new BGameHomeSpanSizeLookup(this));
    }

    /**
     * With all durations at zero and change animations off, items updated by polling rebind in
     * place with no cross-fade.
     */
    private void disableItemAnimations(RecyclerView list) {
        list.getItemAnimator().setAddDuration(0);
        list.getItemAnimator().setChangeDuration(0);
        list.getItemAnimator().setMoveDuration(0);
        list.getItemAnimator().setRemoveDuration(0);
        if (list.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Invite visibility starts from the presenter's data readiness, so the presenter must exist
     * before this runs.
     */
    private void setupHeaderView() {
        headerView = new GameHomeHeaderView(getActivity());
        headerView.setCallback(new BGameHomeHeaderListener(this));
        headerView.setHeightListener(new BGameHomeHeaderToggleListener(this));
        adapter.setHeaderView(headerView);
        headerView.setInviteVisible(controller.isGameDataReady());
    }

    /**
     * The header counts as having content only when its extend area holds at least one entry.
     */
    final boolean hasHeaderContent() {
        return headerView != null && headerView.getExtendCount() > 0;
    }

    /**
     * On the first resume lastActiveTime is stamped, so the first refreshGameData sees almost no
     * elapsed time and reports visible games instead of starting the refresh timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            lastActiveTime = System.currentTimeMillis();
        }

        if (visibleHint) {
            refreshGameData();
        }

        // Runs on every resume, whether or not the tab is visible.
        checkInsertAd();
    }

    /**
     * screenAdCdTime from the A/B config: a negative value (the default -1 when unset) disables
     * the ad, and 0 shows it on every resume. A positive value shows it only when the back-flag is
     * set and the accumulated game duration reaches it. Example: with time 60, a duration of 75
     * shows the ad and then clears the flag and the duration, while 40 skips it.
     */
    private void checkInsertAd() {
        int time = ABConfigManager.getInstance().getConfigValue("screenAdCdTime", -1);
        Logger.debug("BGameHomeFragment", "checkToPlayInsertAdv screenAdCdTime:" + time);
        if (time < 0) {
            return;
        }
        if (time == 0) {
            reportAdShown(time);
            AdsManager.getInstance().showAds(getBaseActivity(), "sogame_use", 2);
        } else {
            boolean needToShow = AdsManager.getInstance().isShowAdsWhenBack();
            Logger.debug("BGameHomeFragment", "checkToPlayInsertAdv needShow:" + needToShow + " gameDuration:" + AdsManager.getInstance().getGameDuration() + " screenAdCdTime:" + time);
            if (needToShow && AdsManager.getInstance().getGameDuration() >= time) {
                // The context is recorded before resetGameDuration, so the reported gameDuration
                // is the value that triggered the ad.
                reportAdShown(time);
                AdsManager.getInstance().showAds(getBaseActivity(), "sogame_use", 2);
                AdsManager.getInstance().setShowAdsWhenBack(false);
                AdsManager.getInstance().resetGameDuration();
            }
        }
    }

    /**
     * Attaches a JSON context with the current game duration and the threshold to the next
     * "sogame_use" ad.
     */
    private void reportAdShown(int time) {
        JsonObject context = new JsonObject();
        context.addProperty("gameDuration", AdsManager.getInstance().getGameDuration());
        context.addProperty("screenAdCdTime", time);
        AdsManager.getInstance().setAdsContext("sogame_use", null, context.toString(), "4");
    }

    /**
     * The pending launch is cleared and the daily sign-in notice retried on every call. After the
     * first resume, becoming visible refreshes data, and becoming hidden stamps lastActiveTime,
     * stops the friends timer and polling, and flushes exposure reports.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        visibleHint = visible;

        GameManager.getInstance().clearPendingLaunch();

        tryShowDailySign();

        if (!firstResume) {
            if (visible) {
                refreshGameData();
            } else {
                lastActiveTime = System.currentTimeMillis();
                controller.stopOnlineFriendsTimer();
                controller.stopPolling();
                pauseGameTracking();
            }
        }
    }

    /**
     * The stop work runs only while the tab is visible, because hiding the tab already did it in
     * setUserVisibleHint.
     */
    @Override
    public void onPause() {
        super.onPause();
        GameManager.getInstance().clearPendingLaunch();

        if (visibleHint) {
            lastActiveTime = System.currentTimeMillis();
            controller.stopOnlineFriendsTimer();
            controller.stopPolling();
            pauseGameTracking();
        }
    }

    /**
     * With the adapter built, this starts the friends timer (only if refresh is enabled or the
     * header has content), starts polling, prefetches resources for all cached games and reloads
     * banners against the current promotions. Example: with a 300000 ms interval and a tab hidden
     * for ten minutes the refresh timer starts; after one minute only the visible games are
     * reported.
     */
    private void refreshGameData() {
        if (adapter != null) {
            if (refreshEnabled || hasHeaderContent()) {
                controller.startOnlineFriendsTimer();
            }
            controller.startPolling();
            controller.prefetchGameResources(GameListManager.getInstance().getAllGames());
            // A null header passes null promotions to the banner load.
            controller.loadPromotionBanners(headerView != null ? headerView.getPromotions() : null);
        }
        if (System.currentTimeMillis() - lastActiveTime > GlobalConfig.getHomeRefreshInterval()) {
            controller.startRefreshTimer();
        } else {
            reportVisibleGames();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back presses are never consumed here.
        return false;
    }

    @Override
    public String getPageId() {
        return "V2_TAB_GAME";
    }

    /**
     * Request 8007 returns from the location permission and 8008 from the audio permission; both
     * carry a GameLaunchInfo under extra_data_key in EXTRA_BUNDLE. Request 8016 returns from the
     * face-to-face permission check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (8007 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.hasExtra("EXTRA_BUNDLE")) {
                // Location is requested as soon as 8007 succeeds with a bundle, before the launch
                // info is checked.
                RelationManager.getInstance().requestLocation();
                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                if (bundle != null && bundle.getParcelable("extra_data_key") != null) {
                    // When audio permission is still missing, the same launch info goes to the
                    // audio permission screen under 8008, which brings it back to the branch
                    // below.
                    if (!PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
                        PermissionActivity.startWithData(getActivity(), "android.permission.RECORD_AUDIO", 8008, bundle.getParcelable("extra_data_key"));
                    } else if (AppUtils.isNetworkAvailable()) {
                        GameLaunchInfo info = bundle.getParcelable("extra_data_key");
                        if (info != null && info.gameInfo != null) {
                            GameManager.getInstance().startGameWithOptions(getActivity(), info.gameInfo, info.autoLaunch, info.gameInfo.getGameMatchType(), true, false, 0);
                        }
                    }
                }
            }
        } else if (8008 == requestCode && Activity.RESULT_OK == resultCode) {
            if (AppUtils.isNetworkAvailable() && data.hasExtra("EXTRA_BUNDLE")) {
                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                if (bundle != null && bundle.getParcelable("extra_data_key") != null) {
                    GameLaunchInfo info = bundle.getParcelable("extra_data_key");
                    if (info != null && info.gameInfo != null) {
                        GameManager.getInstance().startGameWithOptions(getActivity(), info.gameInfo, info.autoLaunch, info.gameInfo.getGameMatchType(), true, false, 0);
                    }
                }
            }
        } else if (requestCode == 8016) {
            // A missing intent counts as -2, so only an explicit 0 opens the match screen; any
            // other value shows the dialog.
            int permissions = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (permissions == 0) {
                Face2FaceMatchActivity.start(getBaseActivity(), 1);
            } else {
                new MyAlertDialog.Builder(getBaseActivity())
                        .setMessage(R.string.face2face_permission_dlg_title)
                        .setTitle(R.string.face2face_permission_dlg_message)
                        .setPositiveButton(R.string.face2face_permission_dlg_btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                            // Accepting the dialog asks for location under 8007, which leads back
                            // into the first branch.
                            PermissionActivity.start(getBaseActivity(), "android.permission.ACCESS_FINE_LOCATION", 8007);
                        })
                        .setNegativeButton(R.string.face2face_permission_dlg_btn_cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create().show();
            }
        }
    }

    /**
     * Creates the empty view in its loading state only once, then appends it as the last child of
     * the coordinator so it draws over the content.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(getBaseActivity());
            emptyView.showLoading();
        }
        if (emptyView.getParent() == null) {
            coordinatorLayout.addView(emptyView);
        }
    }

    /**
     * True shows the load-error text with a retry action, inserting the view at index 0 when it is
     * detached and reusing one that is already attached. False removes an attached view and drops
     * the reference, so a later error builds a new one.
     */
    private void setRefreshing(boolean empty) {
        if (empty) {
            if (emptyView == null) {
                emptyView = new GlobalEmptyView(getBaseActivity());
            }
            emptyView.showTextWithActionAndIcon(getString(R.string.game_list_load_error_tip), getString(R.string.game_list_load_error_action), R.drawable.default_empty_nogame);
            emptyView.setActionClickListener(new BGameHomeClickListener(this));
            if (emptyView.getParent() == null) {
                coordinatorLayout.addView(emptyView, 0);
            }
        } else if (emptyView != null && emptyView.getParent() != null) {
            coordinatorLayout.removeView(emptyView);
            emptyView = null;
        }
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent fragmentEvent) {
        return bindUntilEvent(fragmentEvent);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onHomeDataLoaded(GameHomeData data) {
        if (data != null && !data.isEmpty()) {
            homeData = data;
            initialTabIndex = data.getTabType();
            updateGameItems(data.getRecommendList(), data.getHotList());
            updateListHeight(false);
            setupPager(data.getCategoryMap());
        }

        if (homeData != null && !homeData.isEmpty()) {
            Logger.error("BGameHomeFragment", "ShowGameListView");
            setRefreshing(false);
        } else {
            Logger.error("BGameHomeFragment", "ShowEmptyView");
            setRefreshing(true);
        }
    }

    /**
     * The second list from the home data (the hot list) is passed as the adapter's recent list; an
     * empty recommendation list leaves the adapter untouched.
     */
    private void updateGameItems(List<GameRoomConfig> recommendList, List<GameRoomConfig> recentList) {
        if (recommendList == null || recommendList.isEmpty() || adapter == null) {
            return;
        }
        adapter.setGameItemsAndRecent(recommendList, recentList);
    }

    /* package */ void updateListHeight(boolean forceRecompute) {
        if (adapter == null || gameList == null) {
            return;
        }
        if (!forceRecompute) {
            listHeight = 0;
            List<GameRoomConfig> items = adapter.computeItemCount();
            if (items != null && !items.isEmpty()) {
                listHeight += GameCenterItemDivider.topSpacing;
                int count = 0;
                for (GameRoomConfig item : items) {
                    if (GameHomeItemTypeEnum.isItemTypeOne(item.itemType)) {
                        listHeight += DisplayUtils.dpToPx(getContext(), 40);
                    } else if (GameHomeItemTypeEnum.isItemTypeFive(item.itemType)) {
                        listHeight += DisplayUtils.dpToPx(getContext(), 144);
                    } else {
                        count += 1;
                    }
                }
                // Ceiling division by the span count: 7 remaining items over 3 spans gives 2 + 1 =
                // 3 rows.
                count = count / adapter.getRandomItemType() + (count % adapter.getRandomItemType() == 0 ? 0 : 1);
                listHeight += count * (adapter.getItemHeight() + GameCenterItemDivider.bottomSpacing);
            }
        }
        int height = 0;
        height += listHeight;
        if (adapter.hasHeaderView()) {
            height += headerView.getBaseHeight();
        }
        // An empty list still gets a height of one pixel instead of zero.
        if (height == 0) {
            height = 1;
        }
        // The cast requires the list's parent to be a LinearLayout; the new height is written into
        // the existing params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gameList.getLayoutParams();
        params.height = height;
    }


    /**
     * A new pager adapter is built for each load and receives any level info stored earlier. The
     * initial tab applies only when it is in range, so the default 1 needs at least two
     * categories. The tab strip is bound last, so it reads titles from the new adapter.
     */
    private void setupPager(LinkedHashMap<String, List<GameRoomConfig>> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        pagerAdapter = new GameHomePagerAdapter(getBaseActivity(), controller, layoutMode, categories);
        pagerAdapter.setLevelInfos(levelInfos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        if (initialTabIndex >= 0 && initialTabIndex < categories.size()) {
            viewPager.setCurrentItem(initialTabIndex);
        }
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Empty strings are ignored; otherwise the string goes to the main adapter and to every page
     * adapter created so far.
     */
    private void applyFilter(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        if (adapter != null) {
            adapter.notifyGameChanged(filter);
        }
        if (pagerAdapter != null) {
            for (GameHomeAdapter pageAdapter : pagerAdapter.getAdapters()) {
                pageAdapter.notifyGameChanged(filter);
            }
        }
    }

    @Override
    public void showError(String msg) {
        // The message is handled as a game filter, not shown to the user.
        applyFilter(msg);
    }

    @Override
    public void onBannersLoaded(List<PromotionBanner> banners) {
        // Banners that arrive before the list is built are dropped.
        if (adapter == null) {
            return;
        }
        if (headerView != null) {
            headerView.setPromotions(banners);
        }
    }

    @Override
    public void showFakeBg() {
        if (fakeBgView != null) {
            fakeBgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFakeBg() {
        if (fakeBgView != null) {
            fakeBgView.setVisibility(View.GONE);
        }
    }

    /**
     * Pages the pager has not instantiated yet receive nothing here; they only get what
     * instantiateItem gives them.
     */
    private void updateDynamicGames(List<DynamicGameInfo> infoList) {
        if (adapter != null) {
            adapter.updateDynamicInfos(infoList);
        }
        if (pagerAdapter != null) {
            for (GameHomeAdapter pageAdapter : pagerAdapter.getAdapters()) {
                pageAdapter.updateDynamicInfos(infoList);
            }
        }
    }

    @Override
    public void onDynamicGamesLoaded(List<DynamicGameInfo> list) {
        updateDynamicGames(list);
    }

    @Override
    public void onPromotionsLoaded(List<PromotionEntry> entries) {
         if (headerView != null) {
             headerView.updateBannerStates(entries);
         }
    }

    /**
     * Full game-info maps go through updateGameInfos, while status maps in updateGameStatus go
     * through applyGameInfoUpdates.
     */
    private void updateGameMap(Map<String, GameInfo> map) {
        if (adapter != null) {
            adapter.updateGameInfos(map);
        }
        if (pagerAdapter != null) {
            for (GameHomeAdapter pageAdapter : pagerAdapter.getAdapters()) {
                pageAdapter.updateGameInfos(map);
            }
        }
    }

    @Override
    public void onGameMapLoaded(Map<String, GameInfo> map) {
        updateGameMap(map);
    }

    private void updateGameStatus(Map<String, GameInfo> map) {
        if (adapter != null) {
            adapter.applyGameInfoUpdates(map);
        }
        if (pagerAdapter != null) {
            for (GameHomeAdapter pageAdapter : pagerAdapter.getAdapters()) {
                pageAdapter.applyGameInfoUpdates(map);
            }
        }
    }

    @Override
    public void onGameStatusLoaded(Map<String, GameInfo> map) {
        updateGameStatus(map);
    }

    /**
     * Only the main grid is told about the match; category pages are not.
     */
    @Override
    public void showGameExposure(String gameId, long timestamp) {
        if (adapter != null) {
            adapter.reportMatchSuccess(gameId, timestamp);
        }
    }

    @Override
    public void onLevelInfosLoaded(List<GameLevelInfo> levels) {
        // An empty list keeps the previous level info.
        if (levels == null || levels.isEmpty()) {
            return;
        }
        this.levelInfos = levels;
        if (adapter != null) {
            adapter.setGameLevels(levels);
        }
         if (pagerAdapter != null) {
             pagerAdapter.setLevelInfos(levels);
         }
    }

    @Override
    public void showTab(int count) {

    }

    @Override
    public void onItemsChanged(List<GameRoomConfig> list) {

    }

    @Override
    public void showTextInfo(GameTextInfo info) {

    }

    /**
     * The single level update goes to the main adapter and each created page adapter.
     */
    private void updateLevelInfo(GameLevelInfo info) {
        if (adapter != null) {
            adapter.updateGameLevel(info);
        }
        if (pagerAdapter != null) {
            for (GameHomeAdapter pageAdapter : pagerAdapter.getAdapters()) {
                pageAdapter.updateGameLevel(info);
            }
        }
    }

    @Override
    public void showGameLevel(GameLevelInfo info) {
        updateLevelInfo(info);
    }

    /**
     * Hides the invite and releases game resources; before the header exists it does nothing.
     */
    @Override
    public void showLoading() {
        if (controller != null && headerView != null) {
            headerView.setInviteVisible(false);
            controller.releaseGameResources();
        }
    }

    /**
     * The friends list is always passed to the header. Only while refreshEnabled does it also
     * drive the extend area: friends start it and arm needOffsetReset for animateAppBarOffset, and
     * no friends pause it, disarm the flag and stop the friends timer.
     */
    @Override
    public void onFriendsLoaded(List<FriendInfo> friends) {
        if (headerView != null) {
            headerView.setFriends(friends);
            if (refreshEnabled) {
                if (friends != null && !friends.isEmpty()) {
                    headerView.startExtend();
                    needOffsetReset = true;
                } else {
                    needOffsetReset = false;
                    headerView.pauseExtend();
                    controller.stopOnlineFriendsTimer();
                }
            }
        }
    }

    /**
     * Unregistering first means no bus event reaches the presenter after release.
     */
    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(controller);
        EventBusUtils.unregister(this);
        controller.stopOnlineFriendsTimer();
        controller.stopPolling();
        if (controller != null) {
            controller.release();
        }
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void hideRefresh() {
        dismissLoading();
    }

    /**
     * Estimates the grid cells a user can really see. Item height is width * 146 / 107; for a
     * width of 214 that is 292. The header and any full-width item at the first position are
     * skipped. A first row scrolled more than a quarter (73 px) out of view is skipped by three
     * positions. When more than three quarters (219 px) of space lies below the last fully visible
     * cell, three more positions are included. Three positions make one row when the grid has
     * three spans.
     */
    private void reportVisibleGames() {
        if (layoutManager == null || gameList == null || adapter == null) {
            return;
        }
        int width = adapter.getItemWidth();
        int height = (int) (width * 146f / 107f);
        int p0 = layoutManager.findFirstVisibleItemPosition();
        int p1 = layoutManager.findLastCompletelyVisibleItemPosition();
        if (p0 == 0 && adapter.hasHeaderView()) {
            p0 += 1;
        }
        if (p0 >= 0 && layoutManager.getSpanSizeLookup().getSpanSize(p0) > 1) {
            p0 += 1;
        }
        View v0 = layoutManager.findViewByPosition(p0);
        View v1 = layoutManager.findViewByPosition(p1);
        if (v0 != null && v0.getTop() < -height / 4) {
            p0 += 3;
        }
        if (v1 != null && gameList.getHeight() - v1.getBottom() > 3 * height / 4) {
            p1 += 3;
        }

        // The range includes p0 and p1; each reported game is marked in the adapter until
        // pauseGameTracking clears the marks.
        for (int i = p0; i <= p1; i++) {
            GameInfo info = adapter.getGameInfoAt(i);
            if (info != null) {
                GameExposureManager.getInstance().recordExposure(info, adapter.toDataPosition(i), 1);
                adapter.markGameReported(info.getId());
            }
        }
    }

    /**
     * Clearing the marks lets the same games be reported again in the next visible period; the
     * collected exposures are then sent.
     */
    private void pauseGameTracking() {
        if (adapter == null) {
            return;
        }
        adapter.clearReportedGameIds();
        GameExposureManager.getInstance().reportExposures();
    }

    /**
     * A double tap on the tab scrolls the main grid back to the first position.
     */
    @Override
    public void handleDoubleTap() {
        if (gameList != null) {
            gameList.scrollToPosition(0);
        }
    }

    /**
     * Statistics follow the fragment's user-visible hint.
     */
    @Override
    public boolean isStatisticsEnabled() {
        return getUserVisibleHint();
    }

    /**
     * Each of the three events only retries the sign-in notice on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailySignAwardSyncCompleteEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.info("BGameHomeFragment", "recv DailySignAwardSyncCompleteEvent");
        }
        tryShowDailySign();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashScreenAdShownEvent event) {
        tryShowDailySign();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailyRefreshEvent event) {
        tryShowDailySign();
    }

    /**
     * While a splash ad can still be shown the notice waits; SplashScreenAdShownEvent triggers
     * another try. It only appears when the fragment is visible to the user.
     */
    private void tryShowDailySign() {
        if (SplashScreenAdsManager.getInstance().isAdShowable()) {
            return;
        }
        if (isVisibleToUser()) {
            if (Logger.isDebugEnabled()) {
                Logger.info("BGameHomeFragment", "isVisibleAndResume");
            }
            DailyConfigManager.getInstance().showSignInNotice(getBaseActivity());
        }
    }

    /**
     * Builds one grid page per category, lazily and at most once per position, caching each page's
     * RecyclerView and keeping its GameHomeAdapter in adapters so the fragment can push updates.
     * Titles and page contents both follow the map's insertion order.
     */
    static class GameHomePagerAdapter extends PagerAdapter {

        Activity activity;
        private LayoutInflater inflater;
        private GameHomePresenter2 controller;
        private int layoutMode;
        private LinkedHashMap<String, List<GameRoomConfig>> categoryMap;
        /**
         * Left null for an empty map; getCount is then 0, so getPageTitle is not reached.
         */
        private ArrayList<String> titles;
        /**
         * Pages are never removed from this cache; destroyItem only detaches them, so reattaching
         * a page reuses its view and adapter.
         */
        private SparseArray<RecyclerView> viewCache = new SparseArray<>();
        /**
         * Ordered by creation, not by page position.
         */
        private List<GameHomeAdapter> adapters = new ArrayList<>();
        private List<GameLevelInfo> levelInfos = null;

        public GameHomePagerAdapter(Activity activity, GameHomePresenter2 controller, int layoutMode, LinkedHashMap<String, List<GameRoomConfig>> categoryMap) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            this.controller = controller;
            this.layoutMode = layoutMode;
            this.categoryMap = categoryMap;
            if (categoryMap != null && !categoryMap.isEmpty()) {
                titles = new ArrayList<>();
                for (String title : categoryMap.keySet()) {
                    titles.add(title);
                }
            }
        }

        /**
         * Empty input is ignored; existing page adapters are updated now, and later pages pick up
         * the stored list in instantiateItem.
         */
        public void setLevelInfos(List<GameLevelInfo> levels) {
            if (levels == null || levels.isEmpty()) {
                return;
            }
            this.levelInfos = levels;
            for (GameHomeAdapter adapter : adapters) {
                if (adapter != null) {
                     adapter.setGameLevels(levelInfos);
                }
            }
        }

        public List<GameHomeAdapter> getAdapters() {
            return adapters;
        }

        /**
         * Layout mode 1 gives 3 spans; every other mode gives 4.
         */
        final int getSpanCount() {
            if (layoutMode == 1) {
                return 3;
            }
            return 4;
        }

        @Override
        public int getCount() {
            return categoryMap == null ? 0 : categoryMap.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its RecyclerView.
            return view == object;
        }

        /**
         * A cached page is only re-added to the container. A new page is set up like the main
         * grid, and its list is found by walking the map values to the same index as its title.
         * Example: position 2 takes the third inserted category.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = viewCache.get(position);
            if (recyclerView == null) {
                recyclerView = (RecyclerView) inflater.inflate(R.layout.item_game_home_view_pager, container, false);
                viewCache.put(position, recyclerView);
                GameHomeAdapter adapter = new GameHomeAdapter(activity, recyclerView, controller);
                adapter.setItemListener(new BGameHomeCategoryItemListener(this, position));
                adapters.add(adapter);
                adapter.setGameLevels(levelInfos);
                GridLayoutManager layoutManager = new GridLayoutManager(activity, adapter.getRandomItemType());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new GameCenterItemDivider(false));
                layoutManager.setSpanSizeLookup(new BGameHomeCategorySpanLookup(this, adapter));
                int i = 0;
                for (List<GameRoomConfig> list : categoryMap.values()) {
                    if (i == position) {
                        adapter.setGameItems(list);
                        break;
                    }
                    i += 1;
                }
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in viewCache with its adapter.
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
