/*
 * Fragment that shows the friend list, rebuilt by initViews. That method sets up a swipe-refresh
 * list with pull-to-refresh turned off and gives it a FriendAdapter. It then creates a
 * FriendPresenter with this fragment as its view, asks it to refresh, and keeps it on the event
 * bus until onDestroyView. The FriendListView callbacks update the adapter: showUserList replaces
 * every row and reports the row count to an optional listener, while the friend, profile and
 * online-status callbacks merge extra data into the rows already shown. A statistics event is sent
 * the first time the fragment becomes visible.
 */
package com.kwai.sogame.combus.relation.friend;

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
import com.kwai.sogame.combus.relation.friend.adapter.FriendAdapter;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.presenter.FriendPresenter;
import com.kwai.sogame.combus.relation.friend.view.FriendListView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendFragment extends BaseFragment implements FriendListView {

    private MySwipeRefreshListView friendList;
    private FriendAdapter adapter;
    private FriendPresenter presenter;
    private FriendCountListener countListener;

    /**
     * Keeps reportTabStat to one event per fragment instance, however often the visibility hint
     * switches back to true.
     */
    private boolean statReported = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reportTabStat();
        }
    }

    /**
     * Sends V2_FRIENDS with tab=1 on the first call only; statReported is never reset, so later
     * calls do nothing.
     */
    private void reportTabStat() {
        if (!statReported) {
            statReported = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("tab", String.valueOf(1));
            StatisticsReporter.onEvent("V2_FRIENDS", params);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        return view;
    }

    @Override
    public void initViews() {
        // The root of fragment_friend must itself be a MySwipeRefreshListView, or this cast throws
        // ClassCastException.
        friendList = (MySwipeRefreshListView) rootView;
        adapter = new FriendAdapter(getContext(), friendList.getRecyclerView());
        adapter.setEmptyView(new GlobalEmptyView(getContext()));
        friendList.setAdapter2(adapter);
        friendList.setEnableRefresh(false);
        // The adapter exists before the presenter is created and asked to refresh, and every show
        // callback ignores data while adapter is null.
        presenter = new FriendPresenter(this);
        presenter.refresh();
        // Paired with the unregister in onDestroyView, so the presenter only gets bus events while
        // this view exists.
        EventBusUtils.register(presenter);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initViews before the base teardown runs.
        EventBusUtils.unregister(presenter);
        super.onDestroyView();
    }

    @Override
    public void showUserList(List<FriendExtraInfo> list) {
        if (adapter != null) {
            if (countListener != null) {
                // A null list is reported as 0. The listener hears the count before the adapter
                // receives the new rows.
                countListener.onCountChanged(list != null ? list.size() : 0);
            }
            adapter.setFriends(list);
        }
    }

    @Override
    public void showFriendMap(Map<Long, Friend> friendMap) {
        if (adapter == null || friendMap == null || friendMap.isEmpty()) {
            return;
        }
        adapter.updateFriendInfo(friendMap);
    }

    @Override
    public void showProfileMap(Map<Long, FriendCreateInfo> map) {
        if (adapter == null || map == null || map.isEmpty()) {
            return;
        }
        // Works on a new list holding the rows returned by getFriendList, then sorts it and passes
        // it back through setFriends.
        List<FriendExtraInfo> arrayList = new ArrayList<>(adapter.getFriendList());
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        for (FriendExtraInfo info : arrayList) {
            // Only rows whose uid has an entry in map get new extra data; the others keep what
            // they had. Example: map {7 -> a} and rows with uids 7 and 9 sets extra a on uid 7
            // only.
            if (map.get(info.getUid()) != null) {
                info.setExtra(map.get(info.getUid()));
            }
        }
        // The list is re-sorted by the presenter after the extras are attached and before it is
        // shown again.
        presenter.sortFriends(arrayList);
        adapter.setFriends(arrayList);
    }

    @Override
    public void showOnlineStatusMap(Map<Long, UserMedalData> map) {
        if (adapter == null || map == null || map.isEmpty()) {
            return;
        }
        adapter.updateFriendRelation(map);
    }

    @Override
    public LifecycleTransformer getLifecycleProvider() {
        // Rx work bound with this transformer stops at DESTROY_VIEW, the same point at which the
        // presenter leaves the event bus.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Optional; while it is unset, showUserList skips the count report.
     */
    public void setCountListener(FriendCountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * Receives the size of each list given to showUserList, or 0 for null.
     */
    public interface FriendCountListener {
        void onCountChanged(int count);
    }
}
