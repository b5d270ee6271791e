/*
 * Splits the game list into pages of eight for a ViewPager, each page a GameRecyclerView. Page
 * views are reused through a pool and registered with the event bus when first created. pageByView
 * maps every view ever instantiated to its latest page index, so setCurrentPage can enable
 * progress on only the shown page. clearPages unregisters them all.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.chat.view.GameRecyclerView;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePagerAdapter extends PagerAdapter {

    /**
     * Holds views removed by destroyItem, for reuse by instantiateItem.
     */
    private List<GameRecyclerView> recycledViews = new ArrayList<>(1);
    private Map<GameRecyclerView, Integer> pageByView = new HashMap<>(4);

    private List<GameInfo> games = new ArrayList<>();

    private GameSelectListener listener;

    private Context context;

    public GamePagerAdapter(Context context) {
        this.context = context;
    }

    public void setGames(List<GameInfo> games) {
        if (games != null) {
            this.games.clear();
            this.games.addAll(games);
            notifyDataSetChanged();
        }
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling of size/8. For example, 17 games give 2 + 1 = 3 pages, and 16 games give exactly
        // 2.
        return games.size() == 0 ? 0 : games.size() % 8 == 0 ? games.size() / 8 : (games.size() / 8 + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof GameRecyclerView) {
            GameRecyclerView recyclerView = (GameRecyclerView) object;
            container.removeView(recyclerView);
            // The view stays in pageByView, so clearPages can still unregister it later.
            recycledViews.add(recyclerView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GameRecyclerView recyclerView;
        // Reuses a pooled view first. Only newly built views are registered with the event bus, so
        // a view is registered once.
        if (recycledViews != null && !recycledViews.isEmpty() && recycledViews.get(0) != null) {
            recyclerView = recycledViews.remove(0);
        } else {
            recyclerView = new GameRecyclerView(context);
            EventBusUtils.register(recyclerView);
        }

        // The very first page instantiated gets progress enabled. Later pages rely on
        // setCurrentPage.
        if (pageByView.isEmpty()) {
            recyclerView.setProgressEnabled(true);
        }
        pageByView.put(recyclerView, position);


        recyclerView.setGames(getPageGames(position));
        recyclerView.setCallback(listener);

        container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return recyclerView;
    }

    /**
     * The last page takes the remainder: with 17 games, page 2 covers indices 16 to 17. The
     * returned lists are subList views over the adapter's own list, not copies.
     */
    private List<GameInfo> getPageGames(int position) {
        if (position == getCount() - 1) {
            return games.subList(position * 8, games.size());
        } else {
            return games.subList(position * 8, (position + 1) * 8);
        }

    }

    @Override
    public int getItemPosition(Object o) {
        // Makes the ViewPager drop and re-instantiate every page on notifyDataSetChanged, so a new
        // game list is split again.
        return POSITION_NONE;
    }

    public void clearPages() {
        for (GameRecyclerView recyclerView : pageByView.keySet()) {
            EventBusUtils.unregister(recyclerView);
        }
        recycledViews.clear();
        pageByView.clear();
    }

    public void setCurrentPage(int position) {
        for (GameRecyclerView recyclerView : pageByView.keySet()) {
            // The Integer stored in the map is unboxed for the comparison with position.
            if (pageByView.get(recyclerView) == position) {
                recyclerView.setProgressEnabled(true);
            } else {
                recyclerView.setProgressEnabled(false);
            }
        }
    }
}
