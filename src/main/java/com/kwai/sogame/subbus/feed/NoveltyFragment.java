/*
 * Shows a vertically scrolling feed with pull-to-refresh. It first fills the list from a presenter
 * load, then fetches the newest page over the network when the data looks stale. initViews builds
 * the list, adapter, listeners and event-bus subscriptions and then calls loadInitialData.
 * Requests go out through BasePresenter, and results return through the FeedListView callbacks
 * showItems and showFeed. Every load path shares loadingInProgress, firstLoad, needsInitialLoad
 * and feedOffset, which stop overlapping network requests, choose how a response is handed to the
 * adapter and decide whether an empty list still needs fetching. Visibility changes, double taps,
 * link-state events and released pulls can each lead to requestLatestFeeds.
 */
package com.kwai.sogame.subbus.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.DoubleTapHandler;
import com.kwai.sogame.combus.ui.MDGlobalLoadingView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.holder.IntHolder;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoveltyFragment extends BaseFragment implements View.OnClickListener,
                                                                DoubleTapHandler, BaseFragmentActivity.BackPressHandler, FeedAdapter.FeedDataListener, FeedListView {
    private MySwipeRefreshListView swipeRefreshList;
    private RecyclerView recyclerView;
    private MDGlobalLoadingView loadingView;
    BasePresenter feedPresenter;
    private RecyclerView.OnScrollListener scrollListener = null;
    private MySwipeRefreshLayout.OnPullListener refreshListener = null;
    NoveltyAdapter feedAdapter;
    private View headerView;
    /**
     * Set by requestLatestFeeds and cleared by showFeed or onDestroyView; while true, further
     * network refreshes are skipped and onPullDistance returns false.
     */
    boolean loadingInProgress;
    /**
     * Time of the last pause or hide; refreshIfStale reloads when more than five minutes have
     * passed since it.
     */
    private long lastPauseTime;
    boolean hasMore;
    /**
     * Paging cursor from the last network response, persisted under pref_novelty_offset;
     * requestLatestFeeds resets it to "0".
     */
    String feedOffset = "0";
    /**
     * True until a network response succeeds, and set again by each requestLatestFeeds; showFeed
     * passes false to setFeedItems while it is true and true afterwards, and showItems only
     * applies results while it is true.
     */
    private boolean firstLoad = true;
    private String lastFeedId;
    /**
     * Tracks whether the adapter shows no feeds, as reported by onDataChanged, showFeed and
     * showItems; while true, refreshIfStale and showItems issue extra loads.
     */
    private boolean needsInitialLoad = true;
    /**
     * When true, pull-to-refresh is off and showLoading uses the standalone loading view instead
     * of the swipe layout's indicator.
     */
    private boolean refreshDisabled = false;
    private boolean userVisible = true;
    /**
     * Set during a pull once the header passes 400 px, so that the release fires exactly one
     * refresh.
     */
    private boolean refreshTriggered = false;

    /**
     * Passing true disables pull-to-refresh; the value is kept so initViews can apply it when the
     * list is created later.
     */
    public void setRefreshing(boolean disabled) {
        refreshDisabled = disabled;
        if (swipeRefreshList != null) {
            swipeRefreshList.setEnableRefresh(!refreshDisabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (feedAdapter != null) {
            feedAdapter.pauseAttachmentWatcher();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so refreshIfStale can tell how long the fragment was away.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read back by loadInitialData the next time the view is built, to decide whether saved
        // state is still fresh.
        PrefsHelper.putLong2("pref_novelty_last_time", System.currentTimeMillis());
        if (feedAdapter != null) {
            feedAdapter.resumeAttachmentWatcher();
        }
    }

    /**
     * Visible only when both the host's visibility hint and the flag set through setUserVisible
     * are true.
     */
    public boolean isUserVisible() {
        return getUserVisibleHint() && userVisible;
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press only while this page is showing and the adapter's attachment
        // watcher is active.
        return isUserVisible() && isResumed()
                        && feedAdapter != null && feedAdapter.isAttachmentWatcherActive();
    }

    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Returns -1 when the layout manager is not a LinearLayoutManager, which
        // refreshVisibleItems and prefetchVisibleFeeds must tolerate.
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : -1;
    }

    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }

    public void setUserVisible(boolean visible) {
        userVisible = visible;
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /**
     * Becoming visible while resumed runs the staleness check; being hidden stamps lastPauseTime
     * so hidden time counts like paused time. In both cases the adapter is then told whether to
     * preload and which positions are on screen.
     */
    private void updateVisibility() {
        if (isUserVisible() && isResumed()) {
            refreshIfStale();
        } else if (!isUserVisible()) {
            lastPauseTime = System.currentTimeMillis();
            if (feedAdapter != null) {
                feedAdapter.resumeAttachmentWatcher();
            }
        }
        if (feedAdapter != null) {
            feedAdapter.setPreloadDownEnabled(isUserVisible(), getFirstVisiblePosition(), getLastVisiblePosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedAdapter != null) {
            feedAdapter.release();
        }
        // Both subscribers are unregistered so the destroyed view gets no more events; clearing
        // loadingInProgress lets the next view start a request even if the pending one never
        // reports back, since streams using bindLifecycle end at DESTROY_VIEW.
        EventBusUtils.unregister(feedAdapter);
        EventBusUtils.unregister(this);
        loadingInProgress = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novelty, container, false);
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * These setters store their value and apply it only if the views already exist; initViews
     * applies the stored values, so they may be called before or after it.
     */
    public void setRefreshListener(MySwipeRefreshLayout.OnPullListener listener) {
        this.refreshListener = listener;
        if (swipeRefreshList != null) {
            swipeRefreshList.getRefreshLayout().setOnPullListener(refreshListener);
        }
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        if (feedAdapter != null) {
            feedAdapter.setHeaderView(headerView);
        }
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initViews() {
        // The presenter must exist before loadInitialData below, which calls it without a null
        // check.
        feedPresenter = new BasePresenter<>(this);
        swipeRefreshList = (MySwipeRefreshListView) findViewSafe(R.id.lv_feed);
        recyclerView = swipeRefreshList.getRecyclerView();
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        recyclerView.addOnScrollListener(new NoveltyFragmentScrollListener(this));
        feedAdapter = new NoveltyAdapter(getActivity(), recyclerView, this, 3);
        if (headerView != null) {
            feedAdapter.setHeaderView(headerView);
        }
        swipeRefreshList.setAdapter2(feedAdapter);
        initRefreshListeners();
        EventBusUtils.register(this);
        EventBusUtils.register(feedAdapter);
        // Reapplies any refresh-disabled state that was set before the views existed.
        setRefreshing(refreshDisabled);
        loadInitialData();
        feedAdapter.setPreloadDownEnabled(isUserVisible(), getFirstVisiblePosition(), getLastVisiblePosition());
    }

    final void retryLoad() {
        // onPullDistance calls this when an armed pull is released; it reports refresh type 2,
        // unlike the automatic paths which report 1, and clears the follow unread count. Offline,
        // it only hides the spinner and shows a toast.
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            requestLatestFeeds();
            reportRefresh(2);
            FeedCountManager.getInstance().clearFollowUnreadCount();
        } else {
            showLoading(false);
            ToastUtils.showToast(R.string.network_unavailable);
        }
    }

    private void initRefreshListeners() {
        swipeRefreshList.setOnRefreshListener(new NoveltyFragmentRefreshListener(this));
        swipeRefreshList.addOnScrollListener2(new NoveltyFragmentLoadListener(this));
        // Item views are blocked from taking focus.
        swipeRefreshList.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        swipeRefreshList.getRefreshLayout().setOnPullListener(refreshListener);
    }

    private void refreshIfStale() {
        // Runs when more than 300000 ms (five minutes) passed since lastPauseTime, or nothing has
        // loaded yet; Math.abs makes a clock set backwards count as stale too. An empty list first
        // gets a presenter scene-1 load, then a network page is requested if connected, and
        // visible feeds are prefetched either way.
        if (Math.abs(System.currentTimeMillis() - lastPauseTime) > 5 * 60 * 1000
                        || firstLoad) {
            if (feedPresenter != null) {
                if (needsInitialLoad) {
                    setLoadingVisible(true);
                    feedPresenter.loadFeedsByScene(1, BasePresenter.TAG);
                }
                if (KwaiLinkClientManager.getInstance().isConnected()) {
                    requestLatestFeeds();
                    reportRefresh(1);
                }
            }
        }
        prefetchVisibleFeeds();
    }

    @SuppressWarnings("ConstantConditions")
    private void requestLatestFeeds() {
        // Skipped while a request is pending. Resetting the offset to "0" and firstLoad to true
        // makes showFeed treat the response as a new first page.
        if (getActivity() != null && feedPresenter != null && !loadingInProgress) {
            loadingInProgress = true;
            feedOffset = "0";
            firstLoad = true;
            showLoading(true);
            feedPresenter.loadFeedsByType(feedOffset, getActivity().hashCode(), true);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void loadInitialData() {
        if (!refreshDisabled) {
            // If the last stop was over five minutes ago and the link is up, a fresh network page
            // is requested; if it was recent, the saved last feed id and offset are restored so
            // showItems can scroll back to that feed. Stale but offline means neither happens, and
            // with refresh disabled this whole block is skipped, but the scene-3 presenter load
            // below always runs.
            if (Math.abs(System.currentTimeMillis() - PrefsHelper.getLong2("pref_novelty_last_time", 0L)) > 5 * 60 * 1000
                            && !loadingInProgress) {
                if (KwaiLinkClientManager.getInstance().isConnected()) {
                    requestLatestFeeds();
                    reportRefresh(1);
                }
            } else {
                lastFeedId = PrefsHelper.getString2("pref_novelty_last_feed", null);
                feedOffset = PrefsHelper.getString2("pref_novelty_offset", "0");
            }
        }
        setLoadingVisible(true);
        feedPresenter.loadFeedsByScene(3, "createTime DESC");
    }

    /**
     * Reports a refresh with its trigger type: 1 from the automatic paths, 2 from retryLoad.
     */
    void reportRefresh(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("refresh_type", String.valueOf(type));
        StatisticsReporter.report("FEED_FOLLOW_REFRESH", map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Only when refresh is disabled, nothing has loaded yet and no request is pending does a
        // connected link rerun refreshIfStale, whose firstLoad test then passes.
        if (refreshDisabled && firstLoad && !loadingInProgress
                        && KwaiLinkClientManager.getInstance().isConnected()) {
            refreshIfStale();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder holder) {
        // Acts only on events whose value equals this fragment's hashCode, the same tag
        // prefetchVisibleFeeds passes to ChatRoomUtils.requestUsersChatRoomInfo.
        if (holder != null && holder.getValue() == hashCode()) {
            refreshVisibleItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent event) {
        refreshVisibleItems();
    }

    final void prefetchVisibleFeeds() {
        // Requests chat room info for feeds three positions beyond each edge of the visible range;
        // with positions 5 to 8 visible it asks for 2 to 11.
        int buffer = 3;
        int first = getFirstVisiblePosition() - buffer;
        int last = getLastVisiblePosition() + buffer;
        if (feedAdapter != null) {
            List<Long> ids = feedAdapter.getFeedIdsInRange(first, last);
            if (ids != null) {
                ChatRoomUtils.requestUsersChatRoomInfo(hashCode(), ids, true);
            }
        }
    }

    private void refreshVisibleItems() {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        int buffer = 2;
        // Only the start is widened, by two and clamped at 0: visible 5 to 8 refreshes positions 3
        // to 8, six items. With no LinearLayoutManager both positions are -1, giving start 0 and
        // count 0.
        first = Math.max(first - buffer, 0);
        if (feedAdapter != null) {
            feedAdapter.safeNotifyItemRangeChanged(first, last - first + 1, "PAYLOAD");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer stop at DESTROY_VIEW, the same point where
        // onDestroyView resets loadingInProgress.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showFeed(boolean success, FeedList response) {
        // Handles a network response. Loading indicators, the pending flag and any footer are
        // cleared first, and the saved last feed id and position are erased.
        dismissLoading();
        showLoading(false);
        loadingInProgress = false;
        if (feedAdapter != null
                        && feedAdapter.hasFooterView()) {
            feedAdapter.removeFooterView();
        }
        PrefsHelper.putString2("pref_novelty_last_feed", null);
        PrefsHelper.putLong2("pref_novelty_last_feed_position", 0L);
        if (success) {
            // needsInitialLoad is cleared only when items arrived; an empty success leaves it
            // unchanged.
            if (response != null && response.feedItems != null && !response.feedItems.isEmpty()) {
                needsInitialLoad = false;
            }
            hasMore = response.hasMore;
            feedOffset = response.nextOffset;
            // Persisted so loadInitialData can resume from this cursor when the saved state is not
            // stale.
            PrefsHelper.putString2("pref_novelty_offset", feedOffset);
            if (firstLoad) {
                feedAdapter.setFeedItems(response.feedItems, false);
            } else {
                feedAdapter.setFeedItems(response.feedItems, true);
            }
            feedAdapter.setShowEmpty(false);
            firstLoad = false;
        } else if (firstLoad && needsInitialLoad) {
            feedAdapter.setFeedItems(null, false);
            feedAdapter.setShowEmpty(false);
        }
    }

    @Override
    public void showItem(FeedItem item) {

    }

    @Override
    public void showItems(List<FeedItem> result) {
        dismissLoading();
        // Presenter results only fill the list before the first network page succeeds. If a
        // restored feed id matches an item at index i, the list jumps to position i + 1 with the
        // saved pixel offset.
        if (result != null && !result.isEmpty() && firstLoad) {
            needsInitialLoad = false;
            feedAdapter.setFeedItems(result, false);
            if (!TextUtils.isEmpty(lastFeedId)) {
                for (int i = 0; i < result.size(); i++) {
                    if (TextUtils.equals(result.get(i).feedId, lastFeedId)) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i + 1,
                                        PrefsHelper.getInt2("pref_novelty_last_feed_position", 0));
                    }
                }
            }
        }
        // With no network request pending, the spinner is hidden and, if the list is still empty,
        // a network page is requested.
        if (!loadingInProgress) {
            showLoading(false);
            if (needsInitialLoad) {
                requestLatestFeeds();
                reportRefresh(1);
            }
        }
    }

    @Override
    public void onDataChanged(List<FeedItem> toDisplay) {
        // Keeps needsInitialLoad equal to whether the adapter now shows nothing.
        if (toDisplay == null || toDisplay.isEmpty()) {
            needsInitialLoad = true;
        } else {
            needsInitialLoad = false;
        }
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleDoubleTap() {
        // On a visible, resumed page, scrolls smoothly to the top and refreshes if connected; no
        // refresh is reported here.
        if (isUserVisible() && isResumed() && recyclerView != null) {
            scrollToPosition(0);
            if (KwaiLinkClientManager.getInstance().isConnected()) {
                requestLatestFeeds();
            }
        }
    }

    public boolean onPullDistance(int curHeadHeight, int maxHeadHeight, boolean pulling) {
        if (Logger.isEnabled()) {
            Logger.info("NoveltyFragment", "onRefreshDis:dis:" + curHeadHeight + " maxDis:" + maxHeadHeight + " " + pulling + " " + getLoadingView().getHeight());
        }
        // Returns false while loading and on the release that starts a refresh; every other call
        // returns true.
        if (loadingInProgress) {
            return false;
        }
        float refreshHeight = 400;
        if (maxHeadHeight >= 0 && curHeadHeight >= 0) {
            // The scale grows linearly from 0.3 with no pull to 1.0 at the maximum: 200 of 400
            // gives 0.7 * 0.5 + 0.3 = 0.65.
            float circleScale = 0.7f * curHeadHeight / maxHeadHeight + 0.3f;
            if (pulling) {
                getLoadingView().onPull(circleScale, maxHeadHeight, refreshHeight);
                // Reaching 400 px arms the refresh; the progress alpha ramps with distance, so 200
                // px gives 200 * 255 / 400 = 127.
                refreshTriggered = curHeadHeight >= refreshHeight;
                getLoadingView().setRefreshing(refreshTriggered);
                getLoadingView().getProgressDrawable().setAlpha(curHeadHeight < refreshHeight ? (int) (curHeadHeight * 255.0F / refreshHeight) : 255);
            } else {
                getLoadingView().onPullReset(circleScale, maxHeadHeight, refreshHeight);
                // On release, an armed refresh fires once the header has dropped below the
                // threshold, and then disarms.
                if (refreshTriggered && curHeadHeight < refreshHeight) {
                    refreshTriggered = false;
                    getLoadingView().startRefresh(maxHeadHeight, curHeadHeight);
                    retryLoad();
                    return false;
                }
            }

            // The loading view moves down by half the pull distance; a negative height or maximum
            // resets its padding.
            getLoadingView().setPadding(0, curHeadHeight / 2, 0, 0);
        } else {
            getLoadingView().setPadding(0, 0, 0, 0);
        }
        return true;
    }

    private void showLoading(boolean loading) {
        // With refresh disabled, the standalone loading view padded 200 px down replaces the swipe
        // layout's spinner, and the adapter's empty state follows the loading state.
        if (refreshDisabled) {
            feedAdapter.setShowEmpty(loading);
            if (loading) {
                getLoadingView().setPadding(0, 200, 0, 0);
                getLoadingView().startRefresh(0, 0);
            } else {
                getLoadingView().stopRefresh();
            }
        } else {
            swipeRefreshList.setRefreshing(loading);
        }
    }

    private MDGlobalLoadingView getLoadingView() {
        // Created once and added to the list container. Its height is 56 dp plus 300 px, with a
        // negative top margin of 56 dp so that part starts above the container's top edge.
        if (loadingView == null) {
            loadingView = new MDGlobalLoadingView(getContext());
            loadingView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            int mdHeight = DisplayUtils.dipToPx(AppContext.getContext(), 56.0F);
            int refreshHeight = 300;

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mdHeight + refreshHeight);
            rlp.setMargins(0, -mdHeight, 0, 0);
            loadingView.setLayoutParams(rlp);

            swipeRefreshList.addView(loadingView);
        }
        return loadingView;
    }
}
