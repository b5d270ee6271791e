/*
 * Shows the list of followed users. initViews builds the adapter with an empty view, keeps
 * pull-to-refresh off, creates FollowListPresenter, starts its load and registers it on the event
 * bus; onDestroyView unregisters it. Loaded profiles reach onListLoaded, which reports the count
 * to the host listener and hands the list to the adapter. onRelationMapLoaded applies
 * friend-relation data to profiles and then re-sorts them through the presenter.
 */
package com.kwai.sogame.combus.relation.follow.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.follow.adapter.FollowAdapter;
import com.kwai.sogame.combus.relation.follow.presenter.FollowListPresenter;
import com.kwai.sogame.combus.relation.follow.view.RelationDataView;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends BaseFragment implements RelationDataView {

    /**
     * Keeps the tab statistic to one report per fragment instance, with tab value 2 where
     * FansFragment sends 3.
     */
    private boolean reported = false;

    public interface FollowCountListener {

        void onCountUpdated(int count);
    }

    private MySwipeRefreshListView listView;
    private FollowAdapter adapter;

    private FollowListPresenter presenter;

    private FollowCountListener listener;

    public void setListener(FollowCountListener listener) {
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
        extraMap.put("tab", String.valueOf(2));
        StatisticsReporter.report("V2_FRIENDS", extraMap);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    public void initViews() {
        // This cast depends on the root of fragment_follow being the list view itself.
        listView = (MySwipeRefreshListView) rootView;
        adapter = new FollowAdapter(getContext(), listView.getRecyclerView());
        GlobalEmptyView emptyView = new GlobalEmptyView(getContext());
        adapter.setEmptyView(emptyView);
        listView.setAdapter2(adapter);
        listView.setRefreshEnabled(false);
        presenter = new FollowListPresenter(this);
        presenter.load();
        EventBusUtils.register(presenter);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initViews, so the presenter stops receiving events once the
        // view is gone.
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    @Override
    public void onListLoaded(List<UserProfile> list) {
        if (adapter != null) {
            if (listener != null) {
                // A null list counts as zero, so the host is updated even when loading yields
                // nothing.
                listener.onCountUpdated(list == null ? 0 : list.size());
            }
            adapter.setFollows(list);
        }
    }

    @Override
    public void onRelationMapLoaded(Map<Long, FriendCreateInfo> friendsMap) {
        // Does nothing when there is no relation data or before the adapter exists.
        if (friendsMap == null || friendsMap.isEmpty() || adapter == null) {
            return;
        }
        List<UserProfile> followInfos = new ArrayList<>(adapter.computeItemCount());
        if (followInfos == null || followInfos.isEmpty()) {
            return;
        }
        // For each profile with an entry in the map, the online status is built from the
        // relation's last offline time and the timestamp is taken from its create time.
        // sortFollows then orders the list before it replaces the adapter content.
        for (UserProfile followInfo : followInfos) {
            if (friendsMap.get(followInfo.getUid()) != null) {
                FriendCreateInfo friendRelation = friendsMap.get(followInfo.getUid());
                followInfo.setOnlineStatus(new OnlineStatus(followInfo.getUid(), friendRelation.getLastOfflineTime()));
                followInfo.setTimestamp(friendRelation.getCreateTime());
            }
        }
        presenter.sortFollows(followInfos);
        adapter.setFollows(followInfos);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
