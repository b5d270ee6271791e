/*
 * Fragment that shows the users the current user follows, without paging. initViews builds the
 * adapter, creates an OnlineStatusPresenter, calls its refreshAll and registers it on EventBus2
 * until onDestroyView. The presenter delivers the user list through showUserList, which reports
 * the list size to an optional FollowListener. It later delivers online states through
 * showOnlineStatus, which merges them into the shown profiles and sorts them again.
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
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.follow.adapter.FollowAdapter;
import com.kwai.sogame.subbus.relation.follow.presenter.OnlineStatusPresenter;
import com.kwai.sogame.subbus.relation.follow.view.FollowStatusView;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends BaseFragment implements FollowStatusView {

    private MySwipeRefreshListView listView;

    private FollowAdapter adapter;

    private FollowListener listener;

    private OnlineStatusPresenter presenter;

    /**
     * Makes reportStatistics send its tab event at most once per instance.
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
        param.put("tab", String.valueOf(2));
        StatisticsManager.onEvent("V2_FRIENDS", param);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    public void initViews() {
        listView = (MySwipeRefreshListView) rootView;
        adapter = new FollowAdapter(getContext(), listView.getRecyclerView());
        adapter.setEmptyView(new GlobalEmptyView(getContext()));
        listView.setAdapter(adapter);
        // Load-more is off because the whole list arrives in a single showUserList call.
        listView.setLoadMoreEnabled(false);

        presenter = new OnlineStatusPresenter(this);
        presenter.refreshAll();
        EventBus2.register(presenter);
    }

    @Override
    public void onDestroyView() {
        EventBus2.unregister(presenter);
        super.onDestroyView();
    }

    @Override
    public void showUserList(List<UserProfile> users) {
        if (adapter == null) {
            return;
        }
        if (listener != null) {
            // A null list counts as 0 follows and is still passed to the adapter.
            listener.onFollowCountChanged(users == null ? 0 : users.size());
        }
        adapter.setData(users);
    }

    @Override
    public void showOnlineStatus(Map<Long, OnlineStatus> map) {
        // Nothing changes when there are no states or the view is not built yet.
        if (map == null || map.isEmpty() || adapter == null) {
            return;
        }
        // Works on a copy of the adapter's list so the new order is applied in one setData call.
        // The copy is shallow, so setOnlineStatus also updates the profile objects the adapter
        // already holds.
        List<UserProfile> list = new ArrayList<>(adapter.getData());
        if (list != null && !list.isEmpty()) {
            for (UserProfile profile : list) {
                // Users missing from the map keep their previous status; a map holding only uid 5,
                // for example, updates just that profile before the whole list is sorted.
                if (map.get(profile.getCoreUid()) != null) {
                    profile.setOnlineStatus(map.get(profile.getCoreUid()));
                }
            }
            presenter.sortProfiles(list);
            adapter.setData(list);
        }
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }
}
