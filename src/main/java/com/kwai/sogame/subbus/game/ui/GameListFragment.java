/*
 * Shows the game center as a vertical grid whose data comes from a GameCenterPresenter, which
 * calls back into the GameListView methods here to set the game list, levels, dynamic info, match
 * counts and text. initViews builds the presenter, the adapter and the layout manager. It then
 * registers the presenter on the event bus and starts the presenter's heartbeat timer, and
 * onDestroyView undoes both. Resuming or becoming visible refreshes dynamic games and records
 * exposures of on-screen games; pausing or hiding clears the reported ids and flushes exposures.
 * Permission results for a pending game launch come back through onActivityResult, which then
 * starts the game.
 */
package com.kwai.sogame.subbus.game.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameCenterItemDivider;
import com.kwai.sogame.subbus.game.GameExposureManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameCenterAdapter;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.kwai.sogame.subbus.game.listener.GameListView;
import com.kwai.sogame.subbus.game.match.GameCenterPresenter;
import com.kwai.sogame.subbus.game.model.GameLaunchInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Map;

/**
 * 游戏主界面Fragment
 *
 */

public class GameListFragment extends BaseFragment implements GameListView {

    protected RelativeLayout rootContainer;
    protected MySwipeRefreshGridView gridView;
    protected View fakeBgView;
    protected BaseGridLayoutManager layoutManager;

    protected GlobalEmptyView emptyView;

    private GameCenterPresenter presenter;
    private GameCenterAdapter adapter;

    /**
     * Cleared on the first onResume, so exposure reporting is skipped on that first resume and
     * runs on each later one.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_list, container, false);
    }

    @Override
    public void initViews() {
        rootContainer = (RelativeLayout) findRootView(R.id.rl_container);
        gridView = (MySwipeRefreshGridView) findRootView(R.id.grid_view);
        fakeBgView = findRootView(R.id.fake_view);

        // The presenter is built before the adapter because the adapter takes it as a constructor
        // argument.
        presenter = createPresenter();
        adapter = new GameCenterAdapter(getBaseActivity(), gridView.getRecyclerView(), presenter);

        // The span count comes from the adapter, so the grid's columns follow the adapter's own
        // item layout.
        layoutManager = new BaseGridLayoutManager(getContext(), adapter.getSpanCount());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.getEdgeHelper().attachToRecyclerView(gridView.getRecyclerView());
        gridView.getRecyclerView().setLayoutManager(layoutManager);
        gridView.getRecyclerView().addItemDecoration(new GameCenterItemDivider(true));
        gridView.setAdapter(adapter);
        // Pull-to-refresh is turned off; the swipe-refresh view is used only as a grid container.
        gridView.setRefreshEnable(false);
        // A loading placeholder sits behind the grid until showGameList receives a non-empty list.
        addEmptyView();

        // This registration is paired with the unregister call in onDestroyView.
        EventBusUtils.register(presenter);

        presenter.startHeartBeatTimer();
    }

    protected GameCenterPresenter createPresenter() {
        return new GameCenterPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initViews has run, so nothing is refreshed before the views
        // exist; the presenter receives the adapter's current item count.
        if (null != adapter) {
            presenter.refreshDynamicGames(adapter.computeItemCount());
            presenter.startHeartBeatTimer();
        }
        handleVisibility(true);
        // On the first resume, exposures are not reported here, so an item that is visible once is
        // not recorded twice.
        if (firstResume) {
            firstResume = false;
        } else {
            reportVisibleItems();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before initViews, so adapter work is guarded; the
        // selection is reset on both showing and hiding.
        if (null != adapter) {
            adapter.resetSelection();
            if (isVisibleToUser) {
                presenter.refreshDynamicGames(adapter.computeItemCount());
                presenter.startHeartBeatTimer();
            }
        }
        if (isVisibleToUser) {
            handleVisibility(true);
            reportVisibleItems();
        } else {
            handleVisibility(false);
            clearGameInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.resetSelection();
        }
        // The heartbeat stops while the fragment is paused; onResume starts it again.
        presenter.cancelHeartBeatTimer();
        handleVisibility(false);
        clearGameInfo();
        Logger.log("GameListFragment onPause clear gameinfo");
    }

    @Override
    public void onDestroyView() {
        // The presenter is unregistered from the event bus before it is released, so it gets no
        // further events once torn down.
        EventBusUtils.unregister(presenter);
        presenter.cancelHeartBeatTimer();
        if (null != presenter) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showGameList(List<GameInfo> gameInfoList) {
        if (null != adapter) {
            // A null or empty list covers both the not-yet-loaded case and a failed load.
            if (null == gameInfoList || gameInfoList.size() <= 0) {
                // The grid is hidden and the loading placeholder is restored only when nothing is
                // shown yet and the adapter has no empty view of its own; in every other case the
                // current list is kept.
                if (adapter.isGameListEmpty() && !adapter.hasEmptyView()) {
                    gridView.setVisibility(View.GONE);
                    setRefreshing(true);
                }
            } else {
                // Reported ids are cleared so the new list's items can be recorded as exposures
                // again.
                adapter.clearReportedGameIds();
                adapter.setGameList(gameInfoList);
                gridView.setVisibility(View.VISIBLE);
                // Removes the loading placeholder now that real items are shown.
                setRefreshing(false);
            }
        }
    }

    @Override
    public void showGameLevels(List<GameLevelInfo> gameLevelInfoList) {
        if (null != adapter && null != gameLevelInfoList) {
            adapter.setLevelInfos(gameLevelInfoList);
        }
    }

    @Override
    public void showGameLevel(GameLevelInfo gameLevelInfo) {
        if (null != adapter && null != gameLevelInfo) {
            adapter.updateLevel(gameLevelInfo);
        }
    }

    /**
     * Index 0 places the placeholder first in the container, so it draws beneath the grid and the
     * fake background view.
     */
    private void addEmptyView() {
        if (null == emptyView) {
            emptyView = new GlobalEmptyView(getBaseActivity());
            emptyView.showLoading();
        }
        if (null == emptyView.getParent()) {
            rootContainer.addView(emptyView, 0);
        }
    }

    private void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            if (null == emptyView) {
                emptyView = new GlobalEmptyView(getBaseActivity());
            }
            if (null == emptyView.getParent()) {
                rootContainer.addView(emptyView, 0);
            }
        } else {
            if (null != emptyView && null != emptyView.getParent()) {
                rootContainer.removeView(emptyView);
                // Dropping the reference means a later setRefreshing(true) builds a new view,
                // which, unlike addEmptyView, does not call showLoading.
                emptyView = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request 8007, a location request is made. If the bundle carries a
        // launch info, the code either asks for record-audio permission under request 8008 with
        // the same launch info, or starts the game at once when the permission is already held.
        if (8007 == requestCode
                && Activity.RESULT_OK == resultCode) {
            if (data.hasExtra("EXTRA_BUNDLE")) {
                RelationManager.getInstance().requestLocation();

                Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                if (null != bundle && null != bundle.getParcelable("extra_data_key")) {
                    if (!PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
                        PermissionActivity.startWithData(getActivity(), Manifest.permission.RECORD_AUDIO, 8008, bundle.getParcelable("extra_data_key"));
                    } else {
                        if (!AppUtils.isNetworkAvailable()) {
                            // With no network the launch is dropped without any message.
                            return;
                        }
                        GameLaunchInfo gameLaunchInfo = bundle.getParcelable("extra_data_key");
                        if (null != gameLaunchInfo && null != gameLaunchInfo.gameInfo) {
                            GameManager.getInstance().startGameWithOptions(getActivity(), gameLaunchInfo.gameInfo, gameLaunchInfo.autoLaunch,
                                    gameLaunchInfo.gameInfo.getGameMatchType(), true, false, 1);
                        }
                    }

                }
            }
        } else if (8008 == requestCode
                && Activity.RESULT_OK == resultCode) {
            // Request 8008 is the permission screen started above; on OK with a network, the game
            // is launched from the returned launch info.
            if (AppUtils.isNetworkAvailable()) {
                if (data.hasExtra("EXTRA_BUNDLE")) {
                    Bundle bundle = data.getBundleExtra("EXTRA_BUNDLE");
                    if (null != bundle && null != bundle.getParcelable("extra_data_key")) {
                        GameLaunchInfo gameLaunchInfo = bundle.getParcelable("extra_data_key");
                        if (null != gameLaunchInfo && null != gameLaunchInfo.gameInfo) {
                            GameManager.getInstance().startGameWithOptions(getActivity(), gameLaunchInfo.gameInfo, gameLaunchInfo.autoLaunch,
                                    gameLaunchInfo.gameInfo.getGameMatchType(), true, false, 1);
                        }
                    }
                }
            }
        }
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    /** The presenters bind their streams through this name. */
    public <T> LifecycleTransformer<T> myBindToLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Passes a game-id map to the adapter to refresh its matched items.
     */
    public void showGameMap(Map<String, GameInfo> matchItemMap) {
        if (adapter != null) {
            adapter.refreshMatchedItems(matchItemMap);
        }
    }

    @Override
    public boolean isStatisticsEnabled() {
        // Statistics count only while the fragment is visible to the user.
        return getUserVisibleHint();
    }

    @Override
    public void showFakeView() {
        Logger.log("PSGameLeaveEvent showFakeView");
        if (fakeBgView != null) {
            fakeBgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFakeView() {
        Logger.log("PSGameLeaveEvent hideFakeView");
        if (fakeBgView != null) {
            fakeBgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateGameInfoMap(Map<String, GameInfo> gameInfoMap) {
        if (adapter != null) {
            adapter.updateGames(gameInfoMap);
        }
    }

    @Override
    public void updateDynamicGames(List<DynamicGameInfo> games) {
        if (adapter != null) {
            adapter.updateDynamicInfo(games);
        }
    }

    private void handleVisibility(boolean visible) {
        if (null == adapter) {
            return;
        }
    }

    private void clearGameInfo() {
        if (null == adapter) {
            return;
        }
        // The reported ids are reset and the pending exposures are sent, so the next visible pass
        // records items afresh.
        adapter.clearReportedGameIds();
        GameExposureManager.getInstance().reportExposures();
    }

    @Override
    public void updateGameProgress(String gameId, long queues) {
        if (null == adapter) {
            return;
        }
        adapter.reportMatchSuccess(gameId, queues);
    }

    /**
     * Records an exposure for each game whose item is mostly on screen. Adapter position p maps to
     * gameInfoList index p - 1, and indexes outside the list are skipped.
     */
    private void reportVisibleItems() {
        if (null == layoutManager || null == gridView || null == adapter) {
            return;
        }
        int itemWidth = adapter.getItemWidth();
        // The image height follows the 107:146 width-to-height ratio; for example, an itemWidth of
        // 214 gives 292, so the quarter limit is 73 and the three-quarter limit is 219.
        int imageViewHeight = (int) (itemWidth * 146f / 107f);
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // Position 0 is never counted as a game item, so the range starts at position 1.
        if (first == 0) {
            first++;
        }
        View firstView = layoutManager.findViewByPosition(first);
        View lastView = layoutManager.findViewByPosition(last);
        // If more than a quarter of the first item's image is scrolled above the top, first moves
        // on by 3 positions; with the 292 example, a top of -80 does this and a top of -60 does
        // not.
        if (firstView != null && firstView.getTop() < -imageViewHeight / 4) {
            first += 3;
        }
        // If the gap below the last fully visible item is more than three quarters of an image
        // (over 219 in the example), 3 more positions are counted.
        if (lastView != null && gridView.getHeight() - lastView.getBottom() > imageViewHeight * 3 /4) {
            last += 3;
        }

        List<GameInfo> gameInfoList = adapter.getPaddingCount();
        if (null == gameInfoList) {
            return;
        }
        // Index i runs from first - 1 up to last - 1; for example, first 1 and last 7 record list
        // entries 0 to 6, each with its index and type 2.
        for (int i = first - 1; i < last; i++) {
            if (i >= 0 && gameInfoList.size() > i) {
                GameInfo gameInfo = gameInfoList.get(i);
                if (null == gameInfo) {
                    continue;
                }
                GameExposureManager.getInstance().recordExposure(gameInfo, i, 2);
                adapter.addReportedGameId(gameInfo.getId());
            }
        }
    }

    public void updateGameItem(int position) {
        if (null == adapter) {
            return;
        }
        adapter.refreshItem(position);
    }

    /**
     * The count of players matching now goes to the list's online-play item.
     */
    @Override
    public void showTab(int count) {
        if (adapter != null) {
            // Forwards the player count to the adapter.
            adapter.isPadding(count);
        }
    }

    @Override
    public void showTextInfo(GameTextInfo gameTextInfo) {
        if (null == adapter) {
            return;
        }
        adapter.setPairInfo(gameTextInfo);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public String getPageId() {
        // A fixed id that identifies this tab.
        return "GAME_GAME_TAB";
    }

}
