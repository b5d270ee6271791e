/*
 * Shows the player's earned rank titles in a list and lets them wear, clear or share one.
 * onLazyInvisible turns the root view into the list, attaches the adapter and an empty view, and
 * turns pull-to-refresh off. setRefreshing then either starts a MyGameTitlePresenter fetch or
 * replays the cached response. The presenter answers through onFetchMyTitle and the use and clear
 * callbacks. onFetchMyTitle flattens three title groups into one list with a header row per group,
 * and can hand a coloured count line to an optional StatisticCallback.
 */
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
import com.kwai.sogame.subbus.game.bridge.IMyTitleBridge;
import com.kwai.sogame.subbus.game.presenter.MyGameTitlePresenter;
import com.kwai.sogame.subbus.game.data.GameUserTitleData;
import com.kwai.sogame.subbus.game.data.GameUserTitleResponseData;
import com.kwai.sogame.subbus.game.data.RankTitle;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class MyTitleFragment extends LazyLoadFragment implements NewGameTitleAdapter.TitleActionListener, IMyTitleBridge {
    private MySwipeRefreshListView listView;
    private NewGameTitleAdapter adapter;
    /**
     * Created only by a setRefreshing call that finds no cached data; onUseClick does nothing
     * while it is null.
     */
    private MyGameTitlePresenter loader;
    /**
     * Last response passed to onFetchMyTitle, which setRefreshing replays instead of fetching
     * again; it is set back to null when a fetch delivers null.
     */
    private GameUserTitleResponseData titleData;
    /**
     * Optional; when null, onFetchMyTitle skips building the count text.
     */
    private StatisticCallback statisticCallback;

    public interface StatisticCallback {
        void showStatistic(CharSequence data);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_title, container, false);
    }

    @Override
    protected void onLazyInvisible() {
        // rootView is cast straight to the list, so the content view's root must be a
        // MySwipeRefreshListView.
        listView = (MySwipeRefreshListView) rootView;

        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new NewGameTitleAdapter(getContext(), listView.getRecyclerView());
        adapter.setListener(this);
        listView.setAdapter2(adapter);

        GlobalEmptyView emptyView = new GlobalEmptyView(getContext());
        emptyView.showText(getString(R.string.game_my_title_empty_tip));
        adapter.setEmptyView(emptyView);

        // Pull-to-refresh is off, so loading is driven by setRefreshing.
        listView.setEnableRefresh(false);
    }

    @Override
    protected void setRefreshing(boolean isPageSelected) {
        // On the first call the titles are fetched from the server; later calls reuse titleData,
        // so returning to the page does not fetch again.
        if (titleData == null) {
            loader = new MyGameTitlePresenter(this);
            loader.fetchMyTitleList();
        } else {
            onFetchMyTitle(titleData);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent() {
        // Rx streams bound with this transformer end at DESTROY_VIEW, so presenter results are not
        // delivered after the view is gone.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFetchMyTitle(GameUserTitleResponseData data) {
        // A response that arrives before the list is set up is dropped, and titleData stays unset,
        // so the next setRefreshing fetches again.
        if (adapter == null) {
            return;
        }
        titleData = data;
        int count = 0;
        if (data != null) {
            // titles stays null unless some group has entries. Each non-empty group adds a header
            // RankTitle with id -1 and the group's tab text, then its own titles. Example: 2 city
            // titles and 1 global title give header, 2 rows, header, 1 row, with count 3.
            List<RankTitle> titles = null;
            if (data.cityTitles != null && data.cityTitles.size() > 0) {
                count += data.cityTitles.size();
                titles = new ArrayList<>();
                titles.add(new RankTitle(-1, getString(R.string.game_my_title_tab_city)));
                addTitles(titles, data.cityTitles, 3);
            }
            if (data.provinceTitles != null && data.provinceTitles.size() > 0) {
                count += data.provinceTitles.size();
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                titles.add(new RankTitle(-1, getString(R.string.game_my_title_tab_province)));
                addTitles(titles, data.provinceTitles, 2);
            }
            if (data.globalTitles != null && data.globalTitles.size() > 0) {
                count += data.globalTitles.size();
                if (titles == null) {
                    titles = new ArrayList<>();
                }
                titles.add(new RankTitle(-1, getString(R.string.game_my_title_tab_global)));
                addTitles(titles, data.globalTitles, 1);
            }

            // When every group is empty, the adapter is not updated and keeps whatever rows it
            // already had.
            if (titles != null) {
                adapter.updateTitles(titles);
            }
            if (statisticCallback != null) {
                // highlight the title count in white
                int start = 3;
                // Example: a count of 12 gives length 2, so the span covers characters 3 to 7,
                // which is the digits plus two more. my_title_statistic must place the number at
                // index 3 for the colour to land on it.
                int length = String.valueOf(count).length();
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.my_title_statistic, count));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
                spannableString.setSpan(foregroundColorSpan, start, start + length + 2, Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                statisticCallback.showStatistic(spannableString);
            }
        }
        // Runs even when data is null, so every delivered response sets the adapter's empty state.
        adapter.setEmptyState(1);
    }

    @Override
    public void onUseMyTitleSucc(long titleId) {
        if (adapter != null) {
            adapter.markUsedTitle(titleId);
        }
    }

    @Override
    public void onClearMyTitleSucc() {
        if (adapter != null) {
            adapter.markUsedTitle(0L);
        }
    }

    @Override
    public void onShareClick(RankTitle title) {
        // The share page opens over the activity's content view, keyed by the title's game, its id
        // as a string, its name and the group rank set in addTitles.
        GameShareRankLevelFragment.show(getBaseActivity(), android.R.id.content, title.gameId, String.valueOf(title.id), title.name, title.getRank());

    }


    @Override
    public void onUseClick(RankTitle item) {
        if (item == null || loader == null) {
            return;
        }
        // 选择头衔
        if (item.inUse) {
            loader.clearMyTitle();
        } else {
            loader.useMyTitle(item.id);
        }
    }

    /**
     * The adapter shows RankTitle rows; each server title of a group is copied with the group's rank
     * (3 city, 2 province, 1 global), which the share page takes as its rank type.
     */
    private static void addTitles(List<RankTitle> titles, List<GameUserTitleData> group, int rank) {
        for (GameUserTitleData d : group) {
            RankTitle title = new RankTitle(d.id, d.name, d.icon, d.inUse, d.gameId);
            title.setRank(rank);
            titles.add(title);
        }
    }

    /**
     * Must be set before onFetchMyTitle runs, either on the first fetch or on a replay from
     * setRefreshing, to receive the count text.
     */
    public void setStatisticCallback(StatisticCallback callback) {
        this.statisticCallback = callback;
    }

}
