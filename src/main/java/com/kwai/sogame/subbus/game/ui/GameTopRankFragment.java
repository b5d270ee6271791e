/*
 * Shows one rank-list page of the leaderboard pager. The activity may pass in a list and a
 * listener before the views exist; both are stored and applied when initViews creates the adapter,
 * or applied at once if the adapter already exists. The adapter is registered on the event bus in
 * initViews and unregistered and dropped in onDestroyView. Between onDestroyView and the next
 * initViews, setRankList only stores the list.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter;
import com.kwai.sogame.subbus.game.data.RankUser;

import java.util.List;

public class GameTopRankFragment extends BaseFragment {

    private MySwipeRefreshListView recyclerView;

    private GlobalEmptyView emptyView;

    private GameTopRankAdapter adapter;

    private GameTopRankAdapter.RankActionListener itemClickListener;

    private List<RankUser> rankList;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_top_rank, container, false);
    }

    @Override
    public void initViews() {
        recyclerView = (MySwipeRefreshListView) findRootView(R.id.recycler_view_content);
        // The 9dp vertical padding with clipToPadding off lets rows scroll through the top and
        // bottom gaps instead of being cut at them.
        recyclerView.getRecyclerView().setPadding(0, DisplayUtils.dp2px(getContext(), 9.0F), 0, DisplayUtils.dp2px(getContext(), 9.0F));
        recyclerView.getRecyclerView().setClipToPadding(false);
        recyclerView.setRefreshEnabled(false);

        adapter = new GameTopRankAdapter(getActivity(), recyclerView.getRecyclerView());
        recyclerView.setAdapter2(adapter);
        // Zero durations and no change animations make updateItems and removeUsers apply without
        // item animation.
        recyclerView.getRecyclerView().getItemAnimator().setAddDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setMoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // The empty view is a field that is not cleared, so it is created once and reused when the
        // view is rebuilt.
        if (emptyView == null) {
            emptyView = new GameTopEmptyView(getActivity());
        }
        adapter.setEmptyView(emptyView);
        // Paired with the unregister in onDestroyView, so a rebuilt view registers its new adapter
        // and the old one stops receiving events.
        EventBusUtils.register(adapter);
        if (rankList != null) {
            // Applies a list set before the views existed or kept from before onDestroyView.
            adapter.updateItems(rankList);
        }
        if (itemClickListener != null) {
            adapter.setListener(itemClickListener);
        }
    }

    public void setItemClickListener(GameTopRankAdapter.RankActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setListener(itemClickListener);
        }
    }

    public void setRankList(List<RankUser> rankList) {
        this.rankList = rankList;
        if (adapter != null) {
            adapter.updateItems(rankList);
        }
    }

    /**
     * Forwards the merged follow and friend ids to removeUsers; before initViews or after
     * onDestroyView the call is dropped, not stored.
     */
    public void updateFollowState(@NonNull List<Long> friendList) {
        if (adapter != null) {
            adapter.removeUsers(friendList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            EventBusUtils.unregister(adapter);
            adapter = null;
        }
    }
}
