/*
 * Hosts one rank list. It inflates a MySwipeRefreshListView with pull-to-refresh turned off,
 * builds a UserAchievementRankAdapter for it in initViews, and forwards rank data, click callbacks
 * and follow-state updates to that adapter. The data and the listener are kept in fields, so
 * callers may set them before the views exist and initViews applies them afterwards. The adapter
 * is subscribed to the event bus in initViews, then unsubscribed and dropped in onDestroyView.
 */
package com.kwai.sogame.combus.relation.profile.achievement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.achievement.ui.UserAchievementEmptyView;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.util.List;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.relation.profile.achievement.model.RankItem;

public class UserAchievementRankFragment extends BaseFragment {

    private MySwipeRefreshListView listView;
    private UserAchievementRankAdapter adapter;
    /**
     * Holds the last list passed to setRankItems, so it can be applied again whenever initViews
     * builds a new adapter.
     */
    private List<RankItem> rankList;
    private UserAchievementEmptyView emptyView;

    private UserAchievementRankAdapter.AdapterListener itemActionListener;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achievement_rank, container, false);
    }

    @Override
    public void initViews() {
        listView = (MySwipeRefreshListView) findView(R.id.recycler_view_content);
        listView.setRefreshEnabled(false);
        adapter = new UserAchievementRankAdapter(getContext(), listView.getRecyclerView());
        listView.setAdapter2(adapter);
        // With zero durations and change animations off, refreshed rows rebind in place without a
        // cross-fade.
        listView.getRecyclerView().getItemAnimator().setAddDuration(0);
        listView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        listView.getRecyclerView().getItemAnimator().setMoveDuration(0);
        ((SimpleItemAnimator) listView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        // Created once per fragment instance and reused whenever the view is built again.
        if (emptyView == null) {
            emptyView = new UserAchievementEmptyView(getContext());
        }
        adapter.setEmptyView(emptyView);
        // Pairs with the unregister in onDestroyView. Without this call, the adapter's onEvent
        // never receives profile replies.
        EventBusUtils.register(adapter);
        if (rankList != null) {
            adapter.setData(rankList);
        }
        if (itemActionListener != null) {
            adapter.setOnItemActionListener(itemActionListener);
        }
    }

    public void setAdapterListener(UserAchievementRankAdapter.AdapterListener listener) {
        itemActionListener = listener;
        if (adapter != null) {
            adapter.setOnItemActionListener(listener);
        }
    }

    public void setRankItems(List<RankItem> rankList) {
        this.rankList = rankList;
        if (adapter != null) {
            adapter.setData(rankList);
        }
    }

    /**
     * Does nothing while no adapter exists. Unlike the rank list, these uids are not kept for a
     * later adapter.
     */
    public void updateFollowState(@NonNull List<Long> users) {
        if (adapter != null) {
            adapter.removeUsers(users);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // 取消订阅
            EventBusUtils.unregister(adapter);
            // Once the adapter is null, the setters only store their values until the next
            // initViews.
            adapter = null;
        }
    }
}
