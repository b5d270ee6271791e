/*
 * Shows one page of a song's feed list, loaded in cursor-based pages through BasePresenter, and
 * supports a pull gesture, fed to onRefreshDistance, that reloads the first page. initViews reads
 * the song id and type from the arguments, builds the list, the adapter and a floating loading
 * view, registers the adapter on the event bus and requests the first page. showFeed receives each
 * result, replacing the list for the first page and appending to it afterwards. loading,
 * firstPage, hasMore and pageCursor are shared between these paths, so only one request runs at a
 * time and further pages are requested only after a first page has arrived.
 */
package com.kwai.sogame.subbus.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.MDGlobalLoadingView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.overscroll.OverScrollViewLayout;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.utils.KtvSongAggregatedFeedAdapter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

public class KtvSongAggregatedSelectFragment extends BaseFragment implements FeedListView {


    /**
     * Set during a drag once the pull reaches 400; on release it decides whether the first page is
     * reloaded.
     */
    private boolean scrolled = false;

    private int type = 1;
    private String pageCursor;

    private boolean firstPage = true;
    private boolean hasMore = true;
    /**
     * True from the start of a request until showFeed resets it; it blocks a second request in the
     * meantime.
     */
    private boolean loading = false;

    private BasePresenter presenter;
    private MDGlobalLoadingView loadingView;
    private KtvSongAggregatedFeedAdapter adapter;
    private MySwipeRefreshListView listView;

    private OverScrollViewLayout overScrollLayout;
    private String songId;
    private FeedAdapter.FeedDataListener feedListener = new FeedAdapterListener(this);

    /**
     * Optional; when it is unset, tryLoadMore treats the page as not overscrolled.
     */
    public void setOverScrollLayout(OverScrollViewLayout overScrollLayout) {
        this.overScrollLayout = overScrollLayout;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ktv_aggregated_select, container, false);
        return root;
    }

    @Override
    public void initViews() {
        // This must run first: type chooses the adapter mode below, and songId goes into every
        // request.
        readArguments();

        presenter = new BasePresenter(this);
        listView = findViewSafe(R.id.song_recycler_view);

        listView.setRefreshEnabled(false);

        adapter = new KtvSongAggregatedFeedAdapter(getActivity(), listView.getRecyclerView(), feedListener,
                type == 1 ? 9 : 10);
        adapter.showEmptyView(R.string.ktv_empty_hint_none_song);

        listView.setAdapter2(adapter);
        listView.addOnScrollListener2(new SwipeRefreshListener(this));

        loadingView = new MDGlobalLoadingView(getContext());
        loadingView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        int loadingTopMargin = DisplayUtils.dipToPx(getContext(), 56);
        // The loading view is 56 dp plus 300 px tall and is pulled up by 56 dp; at density 3 that
        // is 468 px high with a -168 px top margin.
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingTopMargin + 300);
        loadingLayoutParams.setMargins(0, -loadingTopMargin, 0, 0);
        loadingView.setLayoutParams(loadingLayoutParams);
        listView.addView(loadingView);
        EventBusUtils.register(adapter);
        refreshFirstPage();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HashMap<String, String> param = new HashMap<>();
            param.put("tab", String.valueOf(type));
            StatisticsReporter.report("KTV_MUSIC_DETAIL_PAGE_TAB", param);
        }
    }

    final void tryLoadMore() {
        // More is requested only when the first page has arrived, there is no overscroll offset,
        // pages remain, no request is running and a presenter exists. setRefreshing(false) marks
        // the page as loading without showing the top spinner, and the footer is added only once.
        if (!firstPage && (overScrollLayout == null || overScrollLayout.getOverScrollOffset() == 0) && hasMore && !loading && presenter != null) {
            setRefreshing(false);
            if (adapter != null && !adapter.hasFooterView()) {
                adapter.addDefaultFooterView();
            }
            presenter.publishFeed(type, songId, pageCursor, getBaseActivity().hashCode(), true);
        }
    }

    private void hideRefreshing() {
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments the host activity is closed, songId stays null and type stays 1.
        if (arguments == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        songId = arguments.getString("extra_song_id", "");
        type = arguments.getInt("extra_type", 1);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(adapter);
        super.onDestroyView();
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void showItems(List<FeedItem> feedItems) {
    }

    @Override
    public void showItem(FeedItem feedItem) {
    }

    @Override
    public void showFeed(boolean success, FeedList feeds) {
        hideRefreshing();
        // On failure, pageCursor and hasMore keep their old values, so the next request asks for
        // the same page again; a first-page failure also clears the list by passing null.
        if (!success) {
            if (firstPage) {
                adapter.setFeedItems((List<FeedItem>) null, false);
            }
            hideLoadingState();
            return;
        }
        hasMore = feeds.hasMore;
        pageCursor = feeds.nextOffset;

        // While firstPage is false, the items are appended. firstPage is cleared only after a
        // successful response, so load-more stays blocked until a first page succeeds.
        adapter.setFeedItems(feeds.feedItems, !firstPage);
        firstPage = false;
        hideLoadingState();
    }

    public void scrollToTop() {
        listView.scrollToPosition2(0);
    }

    private void setRefreshing(boolean showLoading) {
        // A call made while loading changes nothing; with showLoading set, the top spinner is also
        // started with 200 px of top padding.
        if (!loading) {
            loading = true;
            if (adapter != null) {
                adapter.setLoading(true);
            }
            if (showLoading) {
                loadingView.setPadding(0, 200, 0, 0);
                loadingView.startRefresh(0f, 0f);
            }

        }
    }

    private void hideLoadingState() {
        loading = false;
        loadingView.stopRefresh();
        if (adapter != null) {
            adapter.setLoading(false);
        }
    }

    private void refreshFirstPage() {
        if (!loading) {
            hasMore = true;
            // Each refresh restarts paging from cursor "0", with hasMore assumed true until the
            // response says otherwise.
            pageCursor = "0";
            firstPage = true;
            setRefreshing(true);
            presenter.publishFeed(type, songId, pageCursor, getBaseActivity().hashCode(), true);
        }
    }

    public boolean onRefreshDistance(int dis, int maxDis, boolean onScroll) {
        if (Logger.isEnabled()) {
            Logger.debug("KtvSongAggregatedSelectFragment", "onRefreshDis:dis:" + dis + " maxDis:" + maxDis + " " + onScroll + " " + loadingView.getHeight());
        }

        if (loading) {
            return false;
        }

        if (maxDis < 0 || dis < 0) {
            loadingView.setPadding(0, 0, 0, 0);
            return true;
        }

        // Progress maps dis linearly from 0.3 at zero to 1.0 at maxDis; dis 200 of maxDis 800
        // gives 0.175 + 0.3 = 0.475.
        float progress = 0.7f * dis / maxDis + 0.3f;
        if (onScroll) {
            loadingView.onPull(progress, maxDis * 1.0f, 400);
            scrolled = dis >= 400;
            loadingView.setRefreshing(scrolled);
            // The spinner's alpha ramps up to full at 400; dis 200 gives 127.
            loadingView.getProgressDrawable().setAlpha(dis < 400 ? (int) (255.0f * dis / (float) 400) : 255);
        } else {
            loadingView.onPullReset(progress, maxDis * 1.0f, 400);
            // When a pull that had reached 400 is released below 400, a first-page reload starts
            // and the method returns false.
            if (scrolled && dis < 400) {
                refreshFirstPage();
                loadingView.startRefresh(maxDis * 1.0f, dis * 1.0f);
                return false;
            }
        }
        // Otherwise the spinner follows the pull at half the distance; dis 200 sets a top padding
        // of 100.
        loadingView.setPadding(0, dis / 2, 0, 0);
        return true;
    }


}
