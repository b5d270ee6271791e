/*
 * Shows the friend list in a swipe-refresh list with pull-to-refresh turned off, fed by
 * FriendListPresenter2. initViews builds the adapter, starts the presenter's load and registers
 * the presenter on EventBus2. onDestroyView unregisters it, and lifecycle() ends bound Rx streams
 * at that same point. The presenter pushes results back through the FriendDataView callbacks,
 * which replace the items, patch friend info and medals, or apply online status and re-sort. Each
 * full list also reports its size to an optional count listener, and a page-view event is sent the
 * first time the fragment becomes visible.
 */
package com.kwai.sogame.subbus.relation.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.friend.adapter.FriendAdapter;
import com.kwai.sogame.subbus.relation.friend.view.FriendDataView;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.subbus.relation.friend.data.FriendDetail;
import com.kwai.sogame.subbus.relation.friend.data.UserMedalData;
import com.kwai.sogame.subbus.relation.friend.presenter.FriendListPresenter2;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment implements FriendDataView {

    private MySwipeRefreshListView refreshListView;
    private FriendAdapter adapter;
    private FriendListPresenter2 presenter;
    private FriendCountListener countListener;

    /**
     * Set on the first visible hint, so the page-view event goes out at most once per fragment
     * instance.
     */
    private boolean hasTracked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            trackPageView();
        }
    }

    private void trackPageView() {
        if (!hasTracked) {
            hasTracked = true;
            Map<String, String> map = new HashMap<>();
            map.put("tab", String.valueOf(1));
            StatisticsManager.onEvent("V2_FRIENDS", map);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, container, false);
    }

    @Override
    public void initViews() {
        // The root of fragment_friend must be a MySwipeRefreshListView; any other root throws
        // ClassCastException here.
        refreshListView = (MySwipeRefreshListView) rootView;

        adapter = new FriendAdapter(getContext(), refreshListView.getRecyclerView());
        adapter.setEmptyView(new GlobalEmptyView(getContext()));
        refreshListView.setAdapter(adapter);
        refreshListView.setRefreshEnabled(false);

        presenter = new FriendListPresenter2(this);
        presenter.load();

        // Registered after load() and unregistered in onDestroyView, so the presenter receives bus
        // events only while this view exists.
        EventBus2.register(presenter);
    }

    @Override
    public void onDestroyView() {
        EventBus2.unregister(presenter);
        super.onDestroyView();
    }

    @Override
    public void showFriends(List<FriendDetail> data) {
        // Returns quietly if initViews has not yet created the adapter.
        if (adapter == null) return;
        if (countListener != null) {
            // A null list is reported as a count of zero, and the listener hears the count before
            // the adapter takes the items.
            countListener.onCountChanged(data != null ? data.size() : 0);
        }
        adapter.setItems(data);
    }

    @Override
    public void showFriendMap(Map<Long, Friend> data) {
        if (data == null || data.isEmpty() || adapter == null) {
            return;
        }
        adapter.updateFriendInfo(data);

    }

    @Override
    public void showOnlineStatus(Map<Long, OnlineStatus> data) {
        if (data == null || data.isEmpty() || adapter == null) {
            return;
        }
        // Works on a copy of the adapter's items, and entries with no status in the map keep their
        // old one. For example, items for uids 1 and 2 with a map holding only uid 2 update just
        // uid 2. The copy is then re-sorted and handed back with setItems.
        List<FriendDetail> items = new ArrayList<>(adapter.getItems());
        if (items == null || items.isEmpty()) {
            return;
        }
        for (FriendDetail item : items) {
            if (data.get(item.getUid()) != null) {
                item.setOnlineStatus(data.get(item.getUid()));
            }
        }
        presenter.sortFriends(items);
        adapter.setItems(items);
    }

    @Override
    public void showFriendStatus(Map<Long, UserMedalData> data) {
        if (data == null || data.isEmpty() || adapter == null) {
            return;
        }
        adapter.updateMedals(data);

    }

    @Override
    public LifecycleTransformer lifecycle() {
        // Streams composed with this transformer stop when the fragment's view is destroyed,
        // matching the unregister in onDestroyView.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Optional; while it is unset, showFriends skips the count report.
     */
    public void setCountListener(FriendCountListener countListener) {
        this.countListener = countListener;
    }

}
