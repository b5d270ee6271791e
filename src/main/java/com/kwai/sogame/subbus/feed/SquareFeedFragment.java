/*
 * Shows a paged feed list in a swipe-refresh RecyclerView, either on its own with the list's own
 * pull-to-refresh or embedded, where that refresh is disabled and a lazily created loading view is
 * driven through onPullDistance. Requests go through SquarePresenter and results come back through
 * showFeed, showItems, showCount and showTopics. requestFeeds restarts paging at cursor "0", while
 * loadMore continues from the last nextOffset; the loading flag allows one request at a time and
 * only showFeed clears it. refreshIfStale reloads when more than five minutes have passed since
 * the last pause or hide, or while no network page has arrived yet. Event bus events reload the
 * failed-publish count or refresh visible rows whose cached chat room state has changed.
 */
package com.kwai.sogame.subbus.feed;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.location.base.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.DoubleTapHandler;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.ui.MDGlobalLoadingView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.holder.IntHolder;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.event.FeedPositionEvent;
import com.kwai.sogame.subbus.feed.presenter.FeedTopicListView;
import com.kwai.sogame.subbus.feed.presenter.FeedTopicView;
import com.kwai.sogame.subbus.feed.presenter.SquarePresenter;
import com.kwai.sogame.subbus.feed.publish.event.PathEvent;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.ui.TipViewHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed Square Fragment
 */
public class SquareFeedFragment extends BaseFragment implements DoubleTapHandler, FeedAdapter.FeedDataListener, FeedTopicListView {

    private static final String TAG = "SquareFeedFragment";

    /**
     * Pull distance in pixels past which releasing starts a refresh; also scales the progress
     * alpha and the loading view's height.
     */
    private static final int PULL_DISTANCE = 400;

    private SquarePresenter presenter;

    private FeedTopicView feedListener;

    private MySwipeRefreshListView listView;
    private SquareAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Paging offset sent to the presenter; "0" requests the first page and each successful page
     * replaces it with its nextOffset.
     */
    private String cursor = "0";
    /**
     * Stays true until a non-empty page arrives in showFeed; it chooses between replacing and
     * appending, and it keeps refreshIfStale reloading until then.
     */
    private boolean firstPage = true;

    /**
     * True while nothing is shown; it gates loading the local cache and showing the empty view.
     */
    private boolean empty = true;
    private GlobalEmptyView emptyView;
    private ViewStub emptyViewStub;
    /**
     * Set by requestFeeds and loadMore and cleared only in showFeed, so a second request is
     * refused while one is in flight.
     */
    private boolean loading;
    private boolean hasMoreData;

    /**
     * Set on onPause and when the page becomes hidden; refreshIfStale measures staleness from it.
     */
    private long lastPauseTime;

    boolean scrolled;

    private View headerView = null;
    /**
     * When true, swipe refresh is off, the empty view stub is not used and progress is shown
     * through the adapter's empty area and the custom loading view.
     */
    boolean embedded = false;

    TipViewHelper.TipLayout tipLayout = null;
    TipViewHelper.Tip publishTip;

    /**
     * Page-level visibility set by setPageActive; it is ANDed with the fragment's user visible
     * hint.
     */
    private boolean visibleFlag = true;
    /**
     * Maps feed id to whether ChatRoomUtils.getUserChatRoom returned an empty string at the last
     * preload, so refreshVisibleItems can skip rows whose state is unchanged.
     */
    private LongSparseArray<Boolean> visibilityMap = new LongSparseArray<>();

    private MDGlobalLoadingView loadingView;

    /**
     * True while the current pull has gone past PULL_DISTANCE; releasing in that state triggers
     * refreshData.
     */
    private boolean showingPullHint = false;

    /**
     * 是否是内嵌頁面
     * @param embedded true：內嵌，false：非内嵌
     */
    public void setRefreshing(boolean embedded) {
        // Can be called before initViews, when listView is still null; initViews calls this again
        // with the stored flag.
        this.embedded = embedded;
        if (listView != null) {
            listView.setRefreshEnabled(!this.embedded);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Before initViews the adapter is null; the stored header is applied when the adapter is
        // created.
        if (adapter != null) {
            adapter.setHeaderView(this.headerView);
        }
    }

    public void setTipLayout(TipViewHelper.TipLayout vs) {
        this.tipLayout = vs;
    }

    public void setEmptyViewStub(ViewStub vs) {
        this.emptyViewStub = vs;
    }

    private void showEmptyView(@StringRes int contentId, @StringRes int actionId, @DrawableRes int icon) {
        // Embedded pages have no empty view: the items are cleared and the adapter's empty area is
        // hidden instead.
        if (embedded) {
            adapter.setFeedItems(null, false);
            adapter.setEmptyShown(false);
        } else {
            if (emptyView == null) {
                // Without a stub nothing can be shown, so the call does nothing.
                if (emptyViewStub == null) {
                    return;
                }
                // The stub is inflated once and the view is kept for later calls.
                emptyView = (GlobalEmptyView) emptyViewStub.inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showTextWithActionAndIcon(getString(contentId), getString(actionId), icon);
            // The action button gets a listener built around this fragment.
            emptyView.setActionClickListener(new SquareFeedClickListener(this));
        }
    }

    private void hideEmptyView() {
        // Nothing to hide when embedded or when the stub was never inflated.
        if (embedded || emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adapter != null){
            adapter.release();
        }
        // Both registrations come from initViews, so they are paired with the view lifecycle
        // rather than the fragment's.
        EventBusUtils.unregister(adapter);
        EventBusUtils.unregister(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square_feed, container, false);
    }

    @Override
    public void initViews() {
        // The presenter is created first because the other views and loads below depend on it.
        presenter = new SquarePresenter(this);

        listView = (MySwipeRefreshListView) findRootView(R.id.lv_square);
        recyclerView = listView.getRecyclerView();
        adapter = new SquareAdapter(getActivity(), recyclerView, this, 1);
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        listView.setAdapter2(adapter);

        initListeners();
        EventBusUtils.register(this);
        EventBusUtils.register(adapter);
        // Reapplies a flag that may have been set before listView existed.
        setRefreshing(embedded);
        adapter.setPreloadDownEnabled(isUserVisible(), getFirstVisiblePosition(), getLastVisiblePosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed but hidden, for example in a non-selected pager page, waits
        // until updateVisibility makes it visible.
        if (isUserVisible()) {
            refreshIfStale();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }


    final void loadMore() {
        // Needs more data, no request in flight and a presenter; hasMoreData comes from the last
        // successful page.
        if (hasMore() && !loading && presenter != null) {
            loading = true;
            // The footer is added only if it is missing, so it never stacks.
            if (adapter != null && !adapter.hasFooterView()) {
                adapter.addDefaultFooterView();
            }
            // Sends the saved cursor so the next page continues from the previous nextOffset.
            presenter.loadNearbyFeeds(cursor, getLocation(), getActivity().hashCode(), true, false);
        }
    }

    private boolean hasMore() {
        return hasMoreData;
    }

    /**
     * indicate if a user is currently viewing the fragment
     * @return true if the user is currently viewing this fragment, false otherwise
     */
    public boolean isUserVisible() {
        return getUserVisibleHint() && visibleFlag;
    }

    @Override
    public boolean handleBackPress() {
        // The back press is consumed only when this page is showing and the adapter's attachment
        // watcher is active.
        return isUserVisible() && isResumed()
                && adapter != null && adapter.isAttachmentWatcherActive();
    }

    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        // -1 signals that the layout manager is not linear and no position is known.
        return -1;
    }

    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return -1;
    }

    public void setPageActive(boolean visible) {
        this.visibleFlag = visible;
        updateVisibility();
    }

    public void setPresenterListener(FeedTopicView feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    private void updateVisibility() {
        // Visible and resumed: check for staleness. Hidden: record the time so the five-minute
        // window starts from the hide. Visible but not resumed: onResume does the check.
        if (isUserVisible() && isResumed()) {
            refreshIfStale();
        } else if (!isUserVisible()) {
            lastPauseTime = System.currentTimeMillis();
            if (adapter != null) {
                adapter.resumeAttachmentWatcher();
            }
        }

        if (adapter != null) {
            // Preloading downward follows visibility and is given the current visible range.
            adapter.setPreloadDownEnabled(isUserVisible(), getFirstVisiblePosition(), getLastVisiblePosition());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // The watcher is paused while the fragment is started; onStop and a hidden state
            // resume it.
            adapter.pauseAttachmentWatcher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.resumeAttachmentWatcher();
        }
    }

    private void finishLoadingMore() {
        // Removes the footer that loadMore added, if any.
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
    }

    final void refreshData() {
        // Reports type 2 for a user-started refresh; when offline the spinner is stopped and a
        // toast shown. The report is still sent even if requestFeeds skips because a request is in
        // flight.
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            requestFeeds(false);
            reportRefresh(2, hasLocation());
        } else {
            setLoading(false);
            activity.showToast(R.string.network_unavailable);
        }
    }

    private void initListeners() {
        // 30dp converted to pixels is passed to the scroll listener as its displacement.
        int displacement = DisplayUtils.dip2px(getContext(), 30.0F);
        recyclerView.addOnScrollListener(new SquareFeedScrollListener(this, displacement));
        listView.setOnRefreshListener(() -> refreshData());

        // Load-more as the list nears its end.
        listView.addOnScrollListener2(new SquareFeedRefreshListener(this));
    }

    private void refreshIfStale() {
        // 5 minutes = 300000 ms; abs also covers a clock set backwards. Paused at t and resumed at
        // t + 6 min reloads; resumed at t + 2 min does not, unless firstPage is still true.
        if (Math.abs(System.currentTimeMillis() - lastPauseTime) > 1000 * 60 * 5
                || firstPage) {
            if (presenter != null) {
                // With nothing shown, cached feeds ordered by createTime DESC are loaded and
                // arrive in showItems while the network request runs.
                if (empty) {
                    setLoading(true);
                    presenter.loadFeedsByScene(1, "createTime DESC");
                }
                if (KwaiLinkClientManager.getInstance().isConnected()) {
                    requestFeeds(false);
                    // Type 1 marks an automatic refresh, as opposed to type 2 in refreshData.
                    reportRefresh(1, hasLocation());
                }
            }
        }

        // Runs whether or not a reload happened, so the chat room state of visible rows is always
        // requested again.
        preloadVisibleItems();
    }

    private void requestFeeds(boolean onlyMyHome) {
        // Refused while loading; otherwise paging restarts at the first page.
        if (presenter != null && !loading) {
            cursor = "0";
            firstPage = true;
            loading = true;
            setLoading(true);
            presenter.loadNearbyFeeds(cursor, getLocation(), getActivity().hashCode(), true, onlyMyHome);
            // Topics are loaded together with every first-page request and arrive in showTopics.
            presenter.loadTopics();
        }
    }

    private GeoLocation getLocation() {
        // 获取位置信息
        GeoLocation location;
        // Fallback order: live location, then the JSON stored under KEY_ADDRESS_INFO, then an
        // empty GeoLocation.
        if (LocationManager2.getInstance().getLocation() != null) {
            location = new GeoLocation(LocationManager2.getInstance().getLocation());
        } else {
            if (!TextUtils.isEmpty(PrefsHelper.getString2("KEY_ADDRESS_INFO", null))) {
                location = new GeoLocation(GsonUtils
                    .fromJson(PrefsHelper.getString2("KEY_ADDRESS_INFO", null),
                        LocationInfo.class));
            } else {
                location = new GeoLocation();
            }
        }
        return location;
    }

    final boolean hasLocation() {
        // Checks the same two sources as getLocation without parsing; the result feeds the has_geo
        // report field.
        return LocationManager2.getInstance().getLocation() != null
            || !TextUtils.isEmpty(PrefsHelper.getString2("KEY_ADDRESS_INFO", null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // 断线重连的时候
        if (firstPage && !loading) {
            if (KwaiLinkClientManager.getInstance().isConnected()) {
                refreshIfStale();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PathEvent event) {
        if (presenter != null) {
            presenter.loadSquareCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseChangedEvent event) {
        // Only feed table changes are handled.
        if (FeedApi.isFeedChange(event)) {
            if(DebugUtils.isEnabled(FeedLogControl.getLogControlKey())){
                Logger.debug(TAG, "onEvent DatabaseChangedEvent");
            }

            List<FeedItem> list = new ArrayList<>();
            if (event.getChangedData() != null) {
                // The changed data is treated as a list of FeedItemRecord.
                collectValidFeeds((List<FeedItemRecord>) event.getChangedData(), list);

                // The collected list is used only as a test: the count is reloaded only if some
                // changed record qualifies.
                if (list.isEmpty()) {
                    return;
                }

                if (presenter != null) {
                    presenter.loadSquareCount();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        // Only answers whose value equals this fragment's hashCode, the id passed to
        // requestUsersChatRoomInfo, refresh rows.
        if (event != null && event.getValue() == hashCode()) {
            refreshVisibleItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomStringEvent event) {
        refreshVisibleItems();
    }

    final void preloadVisibleItems() {
        // The window runs from 3 rows above the first visible row to 4 below the last; first 5 and
        // last 9 give 2..13.
        int first = getFirstVisiblePosition() - 3;
        int last = getLastVisiblePosition() + 4;

        if (adapter != null) {
            List<Long> feedIds = adapter.getFeedIdsInRange(first, last);
            if (feedIds != null) {
                // Cleared on each preload, so the map covers only the current window.
                visibilityMap.clear();
                for (Long id : feedIds) {
                    visibilityMap.put(id, TextUtils.isEmpty(ChatRoomUtils.getUserChatRoom(id)));
                }

                ChatRoomUtils.requestUsersChatRoomInfo(hashCode(), feedIds, true);
            }
        }
    }

    private void refreshVisibleItems() {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();

        // Starts two rows above the first visible one, clamped at 0: first 1 gives 0 and first 5
        // gives 3; last is not extended.
        if (first - 2 < 0) {
            first = 0;
        } else {
            first = first - 2;
        }

        if (adapter != null) {
            for (int i = first; i <= last; i++) {
                long id = adapter.getFeedId(i);
                // Positions whose id is negative are skipped.
                if (id >= 0) {
                    boolean refresh = true;
                    // Skips the refresh when the stored emptiness still matches the current one; a
                    // row with no entry or a changed state is refreshed.
                    if (visibilityMap.get(id) != null && NumberUtils.toBoolean(visibilityMap.get(id)) == TextUtils
                        .isEmpty(ChatRoomUtils.getUserChatRoom(id))) {
                        refresh = false;
                    }

                    if (refresh) {
                        // Payload refresh updates the row in place rather than rebinding it fully.
                        adapter.refreshItemWithPayload(i, "PAYLOAD");
                    }
                }
            }
        }
    }

    /**
     * 整理出有效的帖子数据
     */
    private void collectValidFeeds(List<FeedItemRecord> recordList, List<FeedItem> resultList) {
        for (FeedItemRecord record : recordList) {
            // Keeps records published by the current account whose status is 2.
            if (record != null && AccountManager.getInstance().isUserId(record.getPublishUser())) {
                if (record.getStatus() == 2) {
                    resultList.add(record.toFeedItem());
                }
            }
        }
    }

    @Override
    public void showCount(int count) {
        // A positive count with a tip layout shows or updates the warning; otherwise, including a
        // positive count without a layout, an existing tip is dismissed.
        if (count > 0 && tipLayout != null) {
            if (publishTip == null) {
                publishTip = TipViewHelper.showWarning(getBaseActivity(), null,
                    getResources().getString(R.string.tip_feed_publish_fail, count),
                    new SquareFeedTipListener(this));
                // Marks the tip with type 10011 before it is added to the layout.
                publishTip.setType(10011);
                tipLayout.addTip(publishTip);
            } else {
                publishTip.setText(getResources().getString(R.string.tip_feed_publish_fail, count));
                publishTip.setVisibility(View.VISIBLE);
            }

        } else {
            if (publishTip != null) {
                publishTip.dismiss();
                publishTip = null;
            }
        }
        // The count is stored and posted even when no tip is shown.
        FeedCountManager.getInstance().setFeedCount(count);
        EventBusUtils.post(new FeedPositionEvent(count));
    }

    @Override
    public void showTopics(List<FeedTopic> topicList) {
        if (feedListener != null) {
            feedListener.showTopics(topicList);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Presenter work bound through this stops when the view is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showItem(FeedItem item) {
    }

    @Override
    public void showFeed(boolean succ, FeedList list) {
        // Every response ends the request: flags cleared, spinner stopped and footer removed,
        // before checking the outcome.
        loading = false;
        setLoading(false);
        finishLoadingMore();
        if (!succ) {
            // A failure shows the error view only when nothing is displayed yet; later failures
            // leave the list as it is.
            if (firstPage && empty) {
                showEmptyView(R.string.request_failed, R.string.refresh, R.drawable.default_empty_nofriend);
            }
            return;
        }

        if (list == null || list.feedItems == null || list.feedItems.isEmpty()) {
            if (empty) {
                showEmptyView(R.string.request_empty, R.string.refresh, R.drawable.profile_feed_default);
            }
            return;
        }

        empty = false;
        hideEmptyView();
        // The next loadMore continues from nextOffset, and only if the server reported more.
        hasMoreData = list.hasMore;
        cursor = list.nextOffset;
        // The first page passes false and later pages pass true, the flag that tells a fresh list
        // from a continuation.
        if (firstPage) {
            adapter.setFeedItems(list.feedItems, false);
        } else {
            adapter.setFeedItems(list.feedItems, true);
        }
        firstPage = false;
    }

    @Override
    public void showItems(List<FeedItem> feedItems) {
        // Cached items are shown only before the first network page, so they never overwrite
        // server data.
        if (feedItems != null && !feedItems.isEmpty() && firstPage) {
            empty = false;
            adapter.setFeedItems(feedItems, false);
        }
        // With no network request in flight, for example offline, the spinner from refreshIfStale
        // is stopped here.
        if (!loading) {
            setLoading(false);
        }
    }

    @Override
    public void onDataChanged(List<FeedItem> list) {
        // Keeps the empty flag and the empty view in step with the adapter's data.
        if (list != null && !list.isEmpty()) {
            empty = false;
            hideEmptyView();
        } else {
            empty = true;
            showEmptyView(R.string.request_empty, R.string.refresh, R.drawable.profile_feed_default);
        }
    }

    @Override
    public void handleDoubleTap() {
        // Scrolls to the top and, when connected, reloads from the first page.
        if (isUserVisible() && isResumed() && listView != null) {
            scrollToPosition(0);
            if (KwaiLinkClientManager.getInstance().isConnected()) {
                requestFeeds(false);
            }
        }
    }

    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void dismissLoadingDialog() {
    }

    void reportRefresh(int type, boolean hasLocation) {
        // type 1 is an automatic refresh from refreshIfStale and type 2 a manual one from
        // refreshData.
        HashMap<String, String> map = new HashMap<>();
        map.put("refresh_type", String.valueOf(type));
        map.put("has_geo", hasLocation ? "1" : "0");
        StatisticsReporter.report("FEED_SQUARE_REFRESH", map);
    }

    public boolean onPullDistance(int y, int headerDis, boolean isPulling) {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "onRefreshDis:" + "dis:" + y + " maxDis:" + headerDis + " " + isPulling + " " + getLoadingView().getHeight());
        }
        // While loading, the pull is ignored and false is returned.
        if (loading) {
            return false;
        }
        if (headerDis >= 0 && y >= 0) {
            final float delimiter = 0.7f;
            final float PATIAL = 0.3f;
            // Maps y in 0..headerDis to 0.3..1.0; y = 200 with headerDis = 400 gives 0.7 × 0.5 +
            // 0.3 = 0.65.
            float percent = delimiter * (float) y / (float) headerDis + PATIAL;
            if (isPulling) {
                getLoadingView().onPull(percent, headerDis, PULL_DISTANCE);
                // Past PULL_DISTANCE the view shows its ready-to-refresh state, and falling back
                // below clears it.
                if (y >= PULL_DISTANCE) {
                    showingPullHint = true;
                    getLoadingView().setRefreshing(showingPullHint);
                } else {
                    showingPullHint = false;
                    getLoadingView().setRefreshing(showingPullHint);
                }
                // Alpha ramps linearly up to PULL_DISTANCE: y = 200 gives 200 × 255 / 400 = 127;
                // at 400 or more it is 255.
                getLoadingView().getProgressDrawable().setAlpha(y < PULL_DISTANCE ? (int)(((float)y)*255 / PULL_DISTANCE) : 255);
            } else {
                getLoadingView().onPullReset(percent, headerDis, PULL_DISTANCE);

                // On release, if the hint had been shown and the view has sprung back below the
                // threshold, the refresh starts and false is returned.
                if (showingPullHint && y < PULL_DISTANCE) {
                    showingPullHint = false;
                    getLoadingView().startRefresh(headerDis, y);
                    refreshData();
                    return false;
                }
            }
            // The indicator moves half as far as the pull: y = 300 gives a top padding of 150.
            getLoadingView().setPadding(0, y / 2, 0, 0);
        } else {
            // Negative distances reset the padding.
            getLoadingView().setPadding(0, 0, 0, 0);
        }
        return true;
    }

    private void setLoading(boolean loading) {
        // Embedded pages use the adapter's empty area plus the custom view, with a fixed 200-pixel
        // top padding; otherwise the list's own refresh indicator is used.
        if (embedded) {
            adapter.setEmptyShown(loading);
            if (loading) {
                getLoadingView().setPadding(0, 200, 0, 0);
                getLoadingView().startRefresh(0, 0);
            } else {
                getLoadingView().stopRefresh();
            }
        } else {
            listView.setRefreshing(loading);
        }
    }

    private MDGlobalLoadingView getLoadingView() {
        // Created on first use and added to listView once.
        if (loadingView == null) {
            loadingView = new MDGlobalLoadingView(getContext());
            loadingView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            int originalPadding = DisplayUtils.dip2px(AppContext.getContext(), 56.0f);
            // Height is 56dp in pixels plus 300, and a negative top margin of 56dp places that
            // much of it above the list's top edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, originalPadding + PULL_DISTANCE - 100);
            params.setMargins(0, -originalPadding, 0, 0);
            loadingView.setLayoutParams(params);
            listView.addView(loadingView);
        }
        return loadingView;
    }
}
