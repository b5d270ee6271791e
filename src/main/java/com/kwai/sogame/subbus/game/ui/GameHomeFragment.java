/*
 * Hosts the game home tab: a pull-to-refresh grid of games whose first adapter item is a
 * GameHomeHeaderView, driven by a GameHomePresenter2 that calls back through the GameHomeView
 * methods below. initViews wires the adapter, header, scroll, refresh and span listeners, then
 * starts the presenter's heartbeat and state load, with the list hidden behind a loading empty
 * view until onItemsChanged reports data. Visibility is tracked from both onResume/onPause and
 * setUserVisibleHint. Becoming visible runs loadData to start timers and then either refresh or
 * report exposures; leaving stops timers and flushes exposures. The autoRefreshEnabled flag,
 * cleared by the first user scroll, decides whether friend results may still expand or collapse
 * the header's online-friend area.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.kwai.sogame.subbus.daily.event.DailySignAwardSyncCompleteEvent;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.event.CountFlagEvent;
import com.kwai.sogame.combus.launch.DoubleTapHandler;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.event.DailyRefreshEvent;
import com.kwai.sogame.subbus.game.GameCenterItemDivider;
import com.kwai.sogame.subbus.game.GameExposureManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.kwai.sogame.subbus.game.listener.GameHomeView;
import com.kwai.sogame.subbus.game.match.GameHomePresenter2;
import com.kwai.sogame.subbus.game.model.GameLaunchInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomeFragment extends BaseFragment implements DoubleTapHandler, GameHomeView {

    private static final String TAG = "GameHomeFragment";

    // 空布局 & 加载失败
    protected RelativeLayout containerLayout;

    protected HomeSwipeRefreshListView gameListView;

    /**
     * Shown and hidden only through showFakeBg and hideFakeBg; both tolerate it being null before
     * initViews.
     */
    protected View fakeBgView;

    //空布局
    protected GlobalEmptyView emptyView;

    // 游戏列表适配器
    GameHomeAdapter gameAdapter;

    // 游戏列表顶部view
    GameHomeHeaderView headerView;

    // 滚动收起在线列表时需发送一次计数事件
    boolean pendingEvent;

    // 控制在线列表自动更新
    boolean autoRefreshEnabled = true;

    /**
     * Created in initViews with a second argument of 0 and registered on the event bus there;
     * unregistered, stopped and released in onDestroyView.
     */
    GameHomePresenter2 presenter;

    private GridLayoutManager gridLayoutManager;

    /**
     * Last value passed to setUserVisibleHint; onResume and onPause act only when it is true, so a
     * resumed but hidden tab neither loads data nor flushes exposures.
     */
    private boolean userVisible;

    /**
     * Set on the first resume and again whenever the tab is paused or hidden while visible;
     * loadData compares the current time with it to decide whether the list is stale.
     */
    private long lastResumeTime;

    /**
     * True until the first onResume; until then setUserVisibleHint records visibility and clears
     * the pending launch, but neither loads nor stops anything.
     */
    private boolean firstResume = true;

    @Nullable
    @Override
    public BaseFragmentActivity getHostActivity() {
        // The cast assumes the host is a BaseFragmentActivity; any other host throws
        // ClassCastException here.
        return (BaseFragmentActivity) super.getActivity();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_home, container, false);
    }

    @Override
    public void initViews() {
        containerLayout = (RelativeLayout) findRootView(R.id.rl_container);
        gameListView = (HomeSwipeRefreshListView) findRootView(R.id.home_game_list);
        fakeBgView = findRootView(R.id.fake_view);
        // The presenter must exist before the adapter and the header, which both take it or query
        // it.
        presenter = new GameHomePresenter2(this, 0);
        // 设置适配器
        gameAdapter = new GameHomeAdapter(getBaseActivity(), gameListView.getRecyclerView(), presenter);
        gameAdapter.setItemListener(new GameHomeItemClickListener(this));
        // 注册监听
        EventBusUtils.register(presenter);
        EventBusUtils.register(this);
        // 初始化顶部header
        initHeader();
        //取消刷新动画
        disableItemAnimations(gameListView.getRecyclerView());
        // The span count comes from the adapter; GameHomeSpanSizeLookup, set below, decides which
        // positions take more than one column.
        gridLayoutManager = new GridLayoutManager(getContext(), gameAdapter.getRandomItemType());
        gameListView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // 30dp converted to pixels for the current display density, handed to the scroll listener.
        int scrollDiffValue = DisplayUtils.dip2px(AppContext.getContext(), 30);
        // 滑动处理
        gameListView.getRecyclerView().addOnScrollListener(new GameHomeScrollListener(this, scrollDiffValue));
        gameListView.getRefreshLayout().setPullEnabled(true);
        // 刷新处理
        GameHomeRefreshListener refreshListener = new GameHomeRefreshListener(this);
        // The same listener object receives both the refresh trigger and the pull callbacks.
        gameListView.getRefreshLayout().setRefreshListener(refreshListener);
        gameListView.getRefreshLayout().setOnPullListener(refreshListener);

        gameListView.setAdapter2(gameAdapter);
        gameListView.getRecyclerView().addItemDecoration(new GameCenterItemDivider(false));
        gridLayoutManager.setSpanSizeLookup(new GameHomeSpanSizeLookup(this));
        // The grid stays hidden and the loading empty view shows until onItemsChanged receives
        // non-empty data.
        gameListView.setVisibility(View.GONE);
        ensureEmptyView();
        // The heartbeat starts at once, any pending refresh timer is cancelled, and the initial
        // game-state load is requested.
        presenter.startHeartBeatTimer();
        presenter.cancelRefreshTimer();
        presenter.loadHomeGameStates();
    }

    /**
     * Zeroes every item-animator duration and turns off change animations, so adapter updates
     * redraw items in place.
     */
    private void disableItemAnimations(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /* package */ void onListScrolled(RecyclerView recyclerView) {
        // 当用户滚动列表之后,就不在执行自动刷新逻辑
        autoRefreshEnabled = false;
        // offsetTotal is the extend view's target height; when it is zero there is no
        // online-friend area to snap, and the only effect of the scroll is clearing
        // autoRefreshEnabled.
        int offsetTotal = headerView.getExtendCount();
        if (offsetTotal == 0) {
            return;
        }
        gameListView.setRefreshEnabled(false);
        int firstVisibleItem = 0, offset = 0;
        GridLayoutManager layoutManager = (GridLayoutManager)
                recyclerView.getLayoutManager();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItem);
        // offset is the number of pixels of the first visible item scrolled above the top of the
        // list.
        offset = -firstVisibleChildView.getTop();

        if (firstVisibleItem == 0) {
            if (offset > 0) {
                // Header partly scrolled but not yet past the friend area: smooth-scroll the rest,
                // e.g. offsetTotal 200 and offset 80 scroll 120 more so the area leaves the
                // screen.
                if (offset < offsetTotal) {
                    recyclerView.smoothScrollBy(0, offsetTotal - offset);
                } else {
                    // Header scrolled by at least the whole friend area: post any pending count
                    // event, collapse the area, stop the friend timer and place the header at
                    // offsetTotal - offset, e.g. 200 and 250 give -50.
                    if (pendingEvent) {
                        pendingEvent = false;
                        EventBusUtils.post(new CountFlagEvent(0, false));
                    }
                    headerView.pauseExtend();
                    presenter.stopOnlineFriendsTimer();
                    layoutManager.scrollToPositionWithOffset(0, offsetTotal - offset);
                }
            }
        } else {
            // Header already out of view: the pending count event is posted only when item 1 sits
            // exactly at the top; the area collapses and the first visible item is re-pinned at
            // its current offset.
            if (firstVisibleItem == 1 && offset == 0 && pendingEvent) {
                pendingEvent = false;
                EventBusUtils.post(new CountFlagEvent(0, false));
            }
            headerView.pauseExtend();
            presenter.stopOnlineFriendsTimer();
            layoutManager.scrollToPositionWithOffset(firstVisibleItem, -offset);
        }
    }

    /**
     * Must run after the presenter and adapter exist: invite visibility follows
     * presenter.isGameDataReady, and the header goes to the adapter as position 0.
     */
    private void initHeader() {
        headerView = new GameHomeHeaderView(getActivity());
        headerView.setCallback(new GameHomeHeaderListener(this));
        headerView.setInviteVisible(presenter.isGameDataReady());
        gameAdapter.setHeaderView(headerView);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkShowSignDialog();
        if (firstResume) {
            firstResume = false;
            lastResumeTime = System.currentTimeMillis();
        }
        if (userVisible) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        GameManager.getInstance().clearPendingLaunch();
        checkShowSignDialog();
        if (!firstResume) {
            if (isVisibleToUser) {
                loadData();
            } else {
                lastResumeTime = System.currentTimeMillis();
                presenter.stopOnlineFriendsTimer();
                presenter.stopPolling();
                stopGameDisplay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GameManager.getInstance().clearPendingLaunch();
        if (userVisible) {
            lastResumeTime = System.currentTimeMillis();
            presenter.stopOnlineFriendsTimer();
            presenter.stopPolling();
            stopGameDisplay();
        }
    }

    /**
     * Starts the online-friend timer only while auto refresh is still allowed or the friend area
     * is open, then starts polling, resource prefetch and banner loading with the header's current
     * promotions.
     */
    private void loadData() {
        if (gameAdapter != null) {
            if (autoRefreshEnabled || isHeaderShowing()) {
                presenter.startOnlineFriendsTimer();
            }
            presenter.startPolling();
            presenter.prefetchGameResources(gameAdapter.getGameInfos());
            presenter.loadPromotionBanners(headerView != null ? headerView.getPromotions() : null);
        }
        // Staleness check, e.g. with an interval of 60000 ms a tab away for 90 s starts the
        // refresh timer, while one away for 30 s only reports the games in view.
        if (System.currentTimeMillis() - lastResumeTime > GlobalConfig.getGameListRefreshInterval()) {
            presenter.startRefreshTimer();
        } else {
            reportVisibleGames();
        }
    }

    /**
     * True only when the extend view has a non-zero target height.
     */
    final boolean isHeaderShowing() {
        return headerView != null && headerView.getExtendCount() > 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once location is granted, location is requested. If the bundle carries a GameLaunchInfo,
        // record-audio permission is requested next with code 8008 and the same data, or the game
        // starts at once when audio is already granted and the network is up.
        if (8007 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.hasExtra("EXTRA_BUNDLE")) {
                RelationManager.getInstance().requestLocation();
                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                if (bundle != null && bundle.getParcelable("extra_data_key") != null) {
                    if (!PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
                        PermissionActivity.startWithData(getActivity(), Manifest.permission.RECORD_AUDIO, 8008, bundle.getParcelable("extra_data_key"));
                    } else if (AppUtils.isNetworkAvailable()) {
                        GameLaunchInfo gameLaunchInfo = bundle.getParcelable("extra_data_key");
                        if (gameLaunchInfo != null && gameLaunchInfo.gameInfo != null) {
                            GameManager.getInstance().startGameWithOptions(getActivity(), gameLaunchInfo.gameInfo, gameLaunchInfo.autoLaunch,
                                    gameLaunchInfo.gameInfo.getGameMatchType(), true, false, 0);
                        }
                    }
                }
            }
        } else if (8008 == requestCode && Activity.RESULT_OK == resultCode) {
            // Record audio granted: the carried GameLaunchInfo starts the game, but only while the
            // network is available; otherwise nothing happens.
            if (AppUtils.isNetworkAvailable() && data.hasExtra("EXTRA_BUNDLE")) {
                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                if (bundle != null && bundle.getParcelable("extra_data_key") != null) {
                    GameLaunchInfo gameLaunchInfo = bundle.getParcelable("extra_data_key");
                    if (gameLaunchInfo != null && gameLaunchInfo.gameInfo != null) {
                        GameManager.getInstance().startGameWithOptions(getActivity(), gameLaunchInfo.gameInfo, gameLaunchInfo.autoLaunch,
                                gameLaunchInfo.gameInfo.getGameMatchType(), true, false, 0);
                    }
                }
            }
        } else if (requestCode == 8016) {
            // -2 remains when data is null or lacks the key. Only 0 opens face-to-face matching;
            // any other value shows a dialog whose confirm button requests fine location with code
            // 8007, feeding the branch above.
            int result = -2;
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result == 0) {
                Face2FaceMatchActivity.start(getBaseActivity(), 1);
            } else {
                new MyAlertDialog.Builder(getBaseActivity())
                        .setTitle(R.string.face2face_permission_dlg_title)
                        .setMessage(R.string.face2face_permission_dlg_message)
                        .setPositiveButton(R.string.face2face_permission_dlg_btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                            PermissionActivity.start(getBaseActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    8007);
                        })
                        .setNegativeButton(R.string.face2face_permission_dlg_btn_cancel, (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        }
    }

    /**
     * Creates the empty view in loading state only when none exists, and attaches it at index 0 so
     * it is drawn beneath the container's other children.
     */
    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(getBaseActivity());
            emptyView.showLoading();
        }
        if (emptyView.getParent() == null) {
            containerLayout.addView(emptyView, 0);
        }
    }

    /**
     * True shows the load-error text with an action handled by GameHomeLoginCheckClickListener.
     * False detaches and drops the view, so the next error or ensureEmptyView builds a fresh one;
     * a view that exists but is detached is kept.
     */
    private void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (emptyView == null) {
                emptyView = new GlobalEmptyView(getBaseActivity());
            }
            emptyView.showTextWithActionAndIcon(getString(R.string.game_list_load_error_tip),
                    getString(R.string.game_list_load_error_action), R.drawable.default_empty_nogame);
            emptyView.setActionClickListener(new GameHomeLoginCheckClickListener(this));
            if (emptyView.getParent() == null) {
                containerLayout.addView(emptyView, 0);
            }
        } else {
            if (null != emptyView && null != emptyView.getParent()) {
                containerLayout.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    public com.trello.rxlifecycle2.LifecycleTransformer bindToLifecycle(FragmentEvent event) {
        return this.bindUntilEvent(event);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showTab(int index) {

    }

    @Override
    public void onItemsChanged(List<GameRoomConfig> roomConfigs) {
        if (gameAdapter == null) {
            return;
        }
        gameAdapter.setGameItems(roomConfigs);
        if (gameAdapter.isDataEmpty()) {
            Logger.e(TAG, "ShowEmptyView");
            gameListView.setVisibility(View.GONE);
            setRefreshing(true);
        } else {
            Logger.e(TAG, "ShowGameListView");
            gameListView.setVisibility(View.VISIBLE);
            setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {
        // Empty messages are ignored, as is everything before the adapter exists; other messages
        // go to adapter.notifyGameChanged.
        if (TextUtils.isEmpty(msg) || gameAdapter == null) {

        } else {
            gameAdapter.notifyGameChanged(msg);
        }
    }

    @Override
    public void onHomeDataLoaded(GameHomeData data) {
    }

    @Override
    public void onBannersLoaded(List<PromotionBanner> banners) {
        if (gameAdapter == null) {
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

    @Override
    public void onDynamicGamesLoaded(List<DynamicGameInfo> dynamicGameInfos) {
        if (gameAdapter != null) {
            gameAdapter.updateDynamicInfos(dynamicGameInfos);
        }
    }

    @Override
    public void onPromotionsLoaded(List<PromotionEntry> promotionEntries) {
        if (headerView != null) {
            headerView.updateBannerStates(promotionEntries);
        }
    }

    @Override
    public void onGameMapLoaded(Map<String, GameInfo> infoMap) {
        if (gameAdapter != null) {
            gameAdapter.updateGameInfos(infoMap);
        }
    }

    @Override
    public void onGameStatusLoaded(Map<String, GameInfo> infoMap) {
        if (null != gameAdapter) {
            gameAdapter.applyGameInfoUpdates(infoMap);
        }
    }

    @Override
    public void showGameExposure(String gameId, long msTime) {
        if (gameAdapter != null) {
            gameAdapter.reportMatchSuccess(gameId, msTime);
        }
    }

    @Override
    public void onLevelInfosLoaded(List<GameLevelInfo> levelInfos) {
        if (gameAdapter != null) {
            gameAdapter.setGameLevels(levelInfos);
        }
    }

    @Override
    public void showGameLevel(GameLevelInfo levelInfo) {
        if (gameAdapter != null) {
            gameAdapter.updateGameLevel(levelInfo);
        }
    }

    @Override
    public void showLoading() {
        if (null != presenter && null != headerView) {
            headerView.setInviteVisible(false);
            presenter.releaseGameResources();
        }
    }

    @Override
    public void onFriendsLoaded(List<FriendInfo> friendList) {
        if (headerView != null) {
            headerView.setFriends(friendList);
            if (autoRefreshEnabled) {
                if (friendList == null || friendList.isEmpty()) {
                    headerView.pauseExtend();
                    gameListView.setRefreshEnabled(false);
                    presenter.stopOnlineFriendsTimer();
                } else {
                    headerView.startExtend();
                    gameListView.setRefreshEnabled(true);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(presenter);
        EventBusUtils.unregister(this);
        presenter.stopOnlineFriendsTimer();
        presenter.stopPolling();
        if (null != presenter) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        this.setLoadingVisible(false);
    }

    @Override
    public void hideRefresh() {
        this.dismissLoading();
    }

    /**
     * Records exposure for the games in view. Row height follows the item width at 146:107, e.g.
     * width 214 gives 292. The start skips the header at position 0, then any item spanning more
     * than one column.
     */
    private void reportVisibleGames() {
        if (gridLayoutManager != null && gameListView != null && gameAdapter != null) {
            int height = (int) (gameAdapter.getItemWidth() * 146f / 107f);
            int firstIndex = gridLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            int adapterPos;
            if (firstIndex == 0 && gameAdapter.hasHeaderView()) {
                firstIndex = firstIndex + 1;
            }
            adapterPos = firstIndex;
            // adapterPos is -1 when findFirstVisibleItemPosition finds no item; the span lookup is
            // skipped in that case.
            if (adapterPos >= 0 && gridLayoutManager.getSpanSizeLookup().getSpanSize(adapterPos) > 1) {
                firstIndex = firstIndex + 1;
            }
            View firstView = gridLayoutManager.findViewByPosition(firstIndex);
            View lastView = gridLayoutManager.findViewByPosition(lastIndex);
            // A first row hidden by more than a quarter of its height moves the start on by three
            // positions, e.g. with height 292 a top above -73 px.
            if (firstView != null && firstView.getTop() < -height / 4) {
                firstIndex = firstIndex + 3;
            }
            // More than three quarters of an item height (219px for 292) of free space below the
            // last fully visible item extends the range by three positions. The range includes
            // lastIndex.
            if (lastView != null && (gameListView.getHeight() - lastView.getBottom()) > height * 3 / 4) {
                lastIndex = lastIndex + 3;
            }
            // Positions with no GameInfo are skipped; each reported game is recorded with its data
            // position and marked as reported in the adapter.
            for (int index = firstIndex; index <= lastIndex; index++) {
                GameInfo info = gameAdapter.getGameInfoAt(index);
                if (info != null) {
                    GameExposureManager.getInstance().recordExposure(info,
                            gameAdapter.toDataPosition(index), 1);
                    gameAdapter.markGameReported(info.getId());
                }
            }
        }
    }

    /**
     * Clears the adapter's reported ids and sends the exposures queued in GameExposureManager;
     * runs whenever the tab is hidden, or paused while visible.
     */
    private void stopGameDisplay() {
        if (gameAdapter == null) {
            return;
        }
        gameAdapter.clearReportedGameIds();
        GameExposureManager.getInstance().reportExposures();
    }

    @Override
    public String getPageId() {
        return "V2_TAB_GAME";
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void showTextInfo(GameTextInfo gameInfo) {

    }

    @Override
    public void handleDoubleTap() {
        if (gameListView != null) {
            gameListView.scrollToPosition2(0);
        }
    }

    @Override
    public boolean isStatisticsEnabled() {
        return getUserVisibleHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailySignAwardSyncCompleteEvent event) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "recv DailySignAwardSyncCompleteEvent");
        }
        checkShowSignDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashScreenAdShownEvent event) {
        checkShowSignDialog();
    }

    /**
     * The sign-in notice waits while a splash ad can still show and while the fragment is not
     * visible. The sign-award sync and splash-ad-shown events retry it, as do onResume and every
     * visibility change.
     */
    private void checkShowSignDialog() {
        if (!SplashScreenAdsManager.getInstance().isAdShowable()) {
            if (isVisibleToUser()) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug(TAG, "checkShowSignNoticeDialog");
                }
                DailyConfigManager.getInstance().showSignInNotice(getBaseActivity());
            }
        }
    }
}
