package com.kwai.sogame.subbus.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.LazyLoadFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.adapter.NewGameTitleAdapter;
import com.kwai.sogame.subbus.game.contract.GameTitleListener;
import com.kwai.sogame.subbus.game.presenter.GameTitleLoader;
import com.kwai.sogame.subbus.game.data.GameTitle;
import com.kwai.sogame.subbus.game.data.GameTitleData;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's titles in one list, grouped into city, province and global sections, and
 * reports the title total through an optional StatisticCallback.
 */
public class MyTitleFragment extends LazyLoadFragment implements NewGameTitleAdapter.OnTitleActionListener, GameTitleListener {
    private MySwipeRefreshListView listView;
    private NewGameTitleAdapter adapter;
    private GameTitleLoader loader;
    private GameTitleData titleData;
    private StatisticCallback statisticCallback;

    public interface StatisticCallback {
        void showStatistic(CharSequence data);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_title, container, false);
    }

    @Override
    public void onLazyRefresh() {
        // The inflated root is used directly as the list, so the layout's root view must be a
        // MySwipeRefreshListView.
        listView = (MySwipeRefreshListView) rootView;

        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new NewGameTitleAdapter(getContext(), listView.getRecyclerView());
        adapter.setListener(this);
        listView.setAdapter2(adapter);

        GlobalEmptyView emptyView = new GlobalEmptyView(getContext());
        emptyView.showEmpty();
        adapter.setEmptyView(emptyView);

        // Pull-to-refresh is off, so the loader is the only way titles get in.
        listView.setEnableRefresh(false);
    }

    @Override
    protected void onLazyLoad(boolean isPageSelected) {
        // Titles load over the network once. Later lazy loads reuse the cached titleData and
        // rebuild the list from it.
        if (titleData == null) {
            loader = new GameTitleLoader(this);
            loader.loadTitles();
        } else {
            setTitleData(titleData);
        }
    }

    @Override
    public LifecycleTransformer bindUntilDestroyView() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setTitleData(GameTitleData data) {
        // If the view is not built yet, the data is dropped, not cached. onLazyLoad will then
        // start a fresh load.
        if (adapter == null) {
            return;
        }
        titleData = data;
        int count = 0;
        if (data != null) {
            // Each non-empty group gets a header item, built with -1, followed by its titles. Null
            // or empty groups add nothing. If all three are empty, setTitles is not called and the
            // adapter keeps its current list.
            List<GameTitle> titles = null;
            if (data.cityTitles != null && data.cityTitles.size() > 0) {
                count += data.cityTitles.size();
                titles = new ArrayList<>();
                titles.add(new GameTitle(-1, getString(R.string.game_my_title_tab_city)));
                titles.addAll(data.cityTitles);
            }
            if (data.provinceTitles != null && data.provinceTitles.size() > 0) {
                count += data.provinceTitles.size();
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                titles.add(new GameTitle(-1, getString(R.string.game_my_title_tab_province)));
                titles.addAll(data.provinceTitles);
            }
            if (data.globalTitles != null && data.globalTitles.size() > 0) {
                count += data.globalTitles.size();
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                titles.add(new GameTitle(-1, getString(R.string.game_my_title_tab_global)));
                titles.addAll(data.globalTitles);
            }

            if (titles != null) {
                adapter.setTitles(titles);
            }
            if (statisticCallback != null) {
                // highlight the title count in white
                int start = 3;
                int length = String.valueOf(count).length();
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.my_title_statistic, count));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
                spannableString.setSpan(foregroundColorSpan, start, start + length + 2, Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                statisticCallback.showStatistic(spannableString);
            }
        }
        // This runs even when data is null.
        adapter.setMode(1);
    }

    @Override
    public void selectTitle(long titleId) {
        if (adapter != null) {
            adapter.selectTitle(titleId);
        }
    }

    @Override
    public void loadIfVisible() {
        if (adapter != null) {
            adapter.selectTitle(0L);
        }
    }

    @Override
    public void onTitleClick(GameTitle title) {
        GameShareRankLevelFragment.show(getBaseActivity(), android.R.id.content, title.gameId, String.valueOf(title.id), title.name, title.getIconUrl());

    }


    @Override
    public void toggleTitleItem(GameTitle item) {
        // loader exists only after the first network load. Toggles that come before it are
        // ignored.
        if (item == null || loader == null) {
            return;
        }
        // 选择头衔
        if (item.selected) {
            loader.unselectTitle();
        } else {
            loader.selectTitle(item.id);
        }
    }

    public void setStatisticCallback(StatisticCallback callback) {
        this.statisticCallback = callback;
    }

}
