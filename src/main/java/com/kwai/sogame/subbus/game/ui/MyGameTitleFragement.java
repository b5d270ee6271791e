/*
 * Hosts a non-refreshable list of rank titles and forwards its setters to the list adapter. A
 * listener set before initViews is kept in a field and handed to the adapter once it exists; a
 * listener set afterwards goes to the adapter directly. Items and the target id sent before
 * initViews are dropped, because the adapter is still null then.
 */
package com.kwai.sogame.subbus.game.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.adapter.MyGameTitleAdapter;
import com.kwai.sogame.subbus.game.data.RankTitle;

import java.util.List;

public class MyGameTitleFragement extends BaseFragment {
    private MyGameTitleAdapter adapter;
    private MySwipeRefreshListView listView;
    private GlobalEmptyView emptyView;
    private MyGameTitleAdapter.TitleActionListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_top_rank, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        // The adapter needs the RecyclerView inside the swipe list, so the list view must be found
        // before the adapter is built.
        listView = (MySwipeRefreshListView) findRootView(R.id.recycler_view_content);
        adapter = new MyGameTitleAdapter(getActivity(), listView.getRecyclerView());
        listView.setAdapter2(adapter);
        listView.setRefreshEnable(false);
        // Re-creating views reuses the same empty view, so repeated initViews calls do not build a
        // new one each time.
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(getActivity());
        }
        adapter.setEmptyView(emptyView);
        // Replays a listener that arrived before the views existed.
        if (listener != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Can be called at any time: it is stored for a later initViews and also applied at once if
     * the adapter already exists.
     */
    public void setListener(MyGameTitleAdapter.TitleActionListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    @UiThread
    public void setItems(List<RankTitle> items) {
        if (adapter != null) {
            adapter.updateTitles(items);
        }
    }

    public void setTargetId(long targetId) {
        if (adapter != null) {
            adapter.markUsedTitle(targetId);
        }
    }
}
