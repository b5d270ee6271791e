/*
 * Fragment that shows the current user's fans in a pull-to-refresh list with paging. initViews
 * builds the adapter and listeners and creates a FollowRequestPresenter for follow actions and a
 * FollowListPresenter for the list. It registers the list presenter on EventBus2 and starts the
 * first load; onDestroyView unregisters it. Pages come back through showFollowList or setLoading,
 * and follow outcomes through onFollowWithSource and onUnfollowed. Changes to the count or the
 * list go to an optional FansListener.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.follow.adapter.FansAdapter;
import com.kwai.sogame.subbus.relation.follow.adapter.FollowClickListener;
import com.kwai.sogame.subbus.relation.follow.data.FriendFansList;
import com.kwai.sogame.combus.relation.follow.presenter.FollowListPresenter;
import com.kwai.sogame.subbus.relation.follow.presenter.FollowRequestPresenter;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;
import com.kwai.sogame.subbus.relation.follow.view.FollowListView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

public class FansFragment extends BaseFragment implements FollowListView, FansActionView,
        FollowClickListener {

    private MySwipeRefreshListView listView;

    private FansAdapter adapter;

    private FansListener listener;

    /**
     * Package-private so the listener classes in this package can call refresh and loadMore on it;
     * it is null until initViews runs, which is why FansEmptyClickListener checks it.
     */
    FollowListPresenter presenter;

    /**
     * Sends the follow request when a row's follow button is tapped.
     */
    private FollowRequestPresenter callbackRef;

    /**
     * Makes reportStatistics send its tab event at most once per fragment instance, even when the
     * tab becomes visible many times.
     */
    private boolean statsReported = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportStatistics();
        }
    }

    private void reportStatistics() {
        if (statsReported) {
            return;
        }
        statsReported = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("tab", String.valueOf(3));
        StatisticsManager.onEvent("V2_FRIENDS", param);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans, container, false);
    }

    @Override
    public void initViews() {
        listView = (MySwipeRefreshListView) rootView;
        adapter = new FansAdapter(getContext(), listView.getRecyclerView());
        GlobalEmptyView emptyView = new GlobalEmptyView(getContext());
        emptyView.setEmptyClickListener(new FansEmptyClickListener(this));
        adapter.setEmptyView(emptyView);
        adapter.buildProfileParam(this);
        listView.setAdapter(adapter);
        // A limit of 0 for this view type keeps its view holders out of the shared pool, so they
        // are created fresh each time.
        listView.getRecyclerView().getRecycledViewPool().setMaxRecycledViews(2404, 0);
        listView.setLoadMoreEnabled(true);
        listView.setOnRefreshListener(new FansRefreshListener(this));
        listView.setRefreshListener(new FansScrollListener(this));

        // Both presenters must exist before loadData, which calls presenter.refresh.
        callbackRef = new FollowRequestPresenter(this);
        presenter = new FollowListPresenter(this);
        // Registered here and unregistered in onDestroyView, so the presenter's event
        // subscriptions last only as long as the view.
        EventBus2.register(presenter);
        loadData();
    }

    /**
     * Starts a full refresh and sets the adapter to fans type 0; showFollowList later sets 1 and
     * setLoading sets 2.
     */
    final void loadData() {
        presenter.refresh();
        adapter.setFansType(0);
    }

    /**
     * Does nothing when the presenter reports no further pages; otherwise it shows the load-more
     * footer if it is not already showing and requests the next page.
     */
    final void loadMore() {
        if (!presenter.hasMore()) {
            return;
        }
        if (adapter != null && !adapter.isLoadMoreShowing()) {
            adapter.showLoadMore();
        }
        presenter.loadMore();
    }

    private void hideLoadingFooter() {
        if (adapter != null && adapter.isLoadMoreShowing()) {
            adapter.hideLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus2.unregister(presenter);
        super.onDestroyView();
    }

    @Override
    public void showFollowList(boolean loadMore, FriendFansList fansList) {
        if (adapter == null) {
            return;
        }
        if (loadMore) {
            hideLoadingFooter();
            adapter.appendData(fansList.getProfiles(), presenter.hasMore());
        } else {
            listView.setRefreshing(false);
            adapter.setFansType(1);
            if (fansList == null) {
                adapter.setData(null, true);
            } else {
                if (listener != null) {
                    listener.onFansCountChanged(fansList.getTotalCount());
                }
                adapter.setData(fansList.getProfiles(), presenter.hasMore());
            }
        }
    }

    @Override
    public void setLoading(boolean loadMore) {
        if (loadMore) {
            hideLoadingFooter();
        } else {
            listView.setRefreshing(false);
            adapter.setFansType(2);
        }
    }

    @Override
    public void onFollowClick(long uid) {
        // Sends the follow request for the tapped uid, tagged with the activity's hash code, and
        // logs the follow event.
        callbackRef.fetchItems(getBaseActivity().hashCode(), uid, 27, "");
        RelationUtils.logFollowUser("12", "", "", "", uid, null);
    }

    @Override
    public void onFollow(ParseResult result) {

    }

    @Override
    public void onFollowWithSource(ParseResult result, long targetUid) {
        // Only a successful result shows the toast and drops the row; a null or failed result
        // leaves the list as it is.
        if (result != null && result.isSuccess()) {
            getBaseActivity().showToast(R.string.follow_be_friend);
            refreshItem(targetUid);
        }
    }

    @Override
    public void onUnfollowed(long targetUid) {
        refreshItem(targetUid);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx streams bound through this transformer are disposed on DESTROY_VIEW, the same point
        // where the presenter leaves EventBus2.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Notifies the listener only when the adapter actually removed a row, so a uid that is not in
     * the list triggers no reset.
     */
    private void refreshItem(long targetUid) {
        if (adapter != null && adapter.removeFan(targetUid)) {
            if (listener != null) {
                listener.onDataReset();
            }
        }
    }

    /**
     * Optional; each use of the listener checks it for null.
     */
    public void setListener(FansListener listener) {
        this.listener = listener;
    }
}
