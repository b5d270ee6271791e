/*
 * Shows fans in a swipe-refresh list and reacts to follow taps on them. initViews wires the
 * adapter, empty view and listeners, creates the list and count presenters, registers the list
 * presenter on the event bus and starts the first refresh; onDestroyView unregisters it. Page
 * results arrive in onFollowResult, and a follow tap goes through the count presenter to
 * onFollowCount, which drops the user. The host learns about totals and removals through
 * FansCountListener.
 */
package com.kwai.sogame.combus.relation.follow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.adapter.FansAdapter;
import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.kwai.sogame.combus.relation.follow.presenter.FollowCountPresenter;
import com.kwai.sogame.combus.relation.follow.presenter.FollowPresenter;
import com.kwai.sogame.combus.relation.follow.view.FansView;
import com.kwai.sogame.combus.relation.follow.view.FollowCountView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

public class FansFragment extends BaseFragment implements FansView, FollowCountView, FansAdapter.OnFollowClickListener {

    /**
     * Guards reportTab so the tab statistic is sent at most once per fragment instance, with tab
     * value 3 where FollowFragment sends 2.
     */
    private boolean reported = false;

    /**
     * Callback for the host screen. onCountUpdated receives the total from each full refresh, and
     * onUserRemoved fires after a fan row has actually been removed from the adapter.
     */
    public interface FansCountListener {

        void onUserRemoved();

        void onCountUpdated(int count);
    }

    private MySwipeRefreshListView listView;
    private FansAdapter adapter;

    /**
     * Package-private so the listener classes in this package can call it directly. It is null
     * until initViews runs.
     */
    FollowPresenter listPresenter;
    private FollowCountPresenter countPresenter;

    private FansCountListener listener;

    public void setListener(FansCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportTab();
        }
    }

    private void reportTab() {
        if (reported) {
            return;
        }
        reported = true;
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("tab", String.valueOf(3));
        StatisticsReporter.report("V2_FRIENDS", extraMap);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans, container, false);
    }

    @Override
    public void initViews() {
        listView = (MySwipeRefreshListView) rootView;
        adapter = new FansAdapter(getContext(), listView.getRecyclerView());
        GlobalEmptyView globalEmptyView = new GlobalEmptyView(getContext());
        globalEmptyView.setActionClickListener(new EmptyViewClickListener(this));
        adapter.setEmptyView(globalEmptyView);
        adapter.setListener(this);
        listView.setAdapter2(adapter);
        // items of view type 2404 are never kept in the recycled pool
        listView.getRecyclerView().getRecycledViewPool().setMaxRecycledViews(2404, 0);
        listView.setRefreshEnabled(true);
        listView.setOnRefreshListener(new FansRefreshListener(this));
        listView.addOnScrollListener2(new FansScrollListener(this));
        // The presenters are created after the adapter because refresh, called just below, uses
        // both listPresenter and adapter.
        countPresenter = new FollowCountPresenter(this);
        listPresenter = new FollowPresenter(this);
        EventBusUtils.register(listPresenter);
        refresh();
    }

    /**
     * Asks the presenter for the first page and resets the adapter filter type to 0.
     * onFollowResult later sets it to 1 when the page arrives.
     */
    final void refresh() {
        listPresenter.refresh();
        adapter.setFilterType(0);
    }

    /**
     * Adds the loading footer once, and only when the presenter reports more pages. stopLoading
     * removes the footer when results or a refresh arrive.
     */
    final void loadMore() {
        if (listPresenter.hasMore()) {
            if (adapter != null && !adapter.hasFooterView()) {
                adapter.addDefaultFooterView();
            }
            listPresenter.loadMore();
        }
    }

    private void stopLoading() {
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(listPresenter);
        super.onDestroyView();
    }

    @Override
    public void onFollowResult(boolean isLoadMore, FanPage page) {
        if (adapter == null) {
            return;
        }
        // Load-more results are appended after the footer is removed. A refresh instead replaces
        // the list and stops the spinner, and a null page shows an empty list with zero counts.
        if (isLoadMore) {
            stopLoading();
            adapter.appendFans(page.getItems(), listPresenter.hasMore());
        } else {
            listView.setRefreshing(false);
            adapter.setFilterType(1);
            if (page == null) {
                adapter.setFans(null, true);
                adapter.setFanCounts(0, 0);
            } else {
                if (listener != null) {
                    listener.onCountUpdated(page.getTotalCount());
                }
                adapter.setFans(page.getItems(), listPresenter.hasMore());
                adapter.setFanCounts(page.getTotalCount(), page.getLatestCount());
            }
        }
    }

    @Override
    public void onFanCount(PacketResult<Integer> countResult) {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Passing true only clears the load-more footer. Passing false ends the swipe spinner and
        // sets the filter type to 2.
        if (refreshing) {
            stopLoading();
        } else {
            listView.setRefreshing(false);
            adapter.setFilterType(2);
        }
    }

    @Override
    public void onFollow(long userId) {
        // Passes the activity's hashCode as the first argument, along with the fixed values 27 and
        // an empty string, to the count presenter.
        countPresenter.fetchCount(getBaseActivity().hashCode(), userId, 27, "");
        RelationUtils.reportFollowEvent("12", "", "", "", userId, null);
    }

    @Override
    public void onFollowCount(PacketResult<Integer> countResult, long userId) {
        // A missing or failed result leaves the list as it is. On success a toast is shown and the
        // fan row is removed.
        if (countResult == null || !countResult.isSuccess()) {
            return;
        }
        //已经变成好友了
        getBaseActivity().showToast(R.string.follow_be_friend);
        removeUser(userId);
    }

    @Override
    public void removeFan(long userId) {
        removeUser(userId);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * The listener is told only when the adapter reports that it found and removed a row for this
     * uid.
     */
    private void removeUser(long userId) {
        if (adapter != null && adapter.removeFan(userId)) {
            if (listener != null) {
                listener.onUserRemoved();
            }
        }
    }
}
