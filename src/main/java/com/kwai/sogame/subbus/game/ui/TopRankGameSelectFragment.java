/*
 * Fragment that shows a four-column grid of top-rank games and animates it into place when its
 * views are built. show() creates the fragment, stores the selection and dismiss listeners and
 * adds it to the activity's container. initViews then binds the adapter, applies the stored
 * selection listener and sets a click listener on the background layout. Games and a selection
 * listener given after the views exist go straight to the adapter.
 */
package com.kwai.sogame.subbus.game.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.kwai.chat.components.appbiz.ScreenInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.adapter.TopRankGameSelectAdapter;
import com.kwai.sogame.subbus.game.data.GameTopRankGame;

import java.util.List;

public class TopRankGameSelectFragment extends BaseFragment {

    private MySwipeRefreshGridView gridView;
    private TopRankGameSelectAdapter adapter;
    private TopRankGameSelectAdapter.GameSelectListener clickListener;
    private DismissListener dismissListener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_top_rank_select_game, container, false);
    }

    @Override
    public void initViews() {
        gridView = (MySwipeRefreshGridView) findRootView(R.id.grid_view_game_content);
        adapter = new TopRankGameSelectAdapter(getActivity(), gridView.getRecyclerView());
        // Four columns; SpacingDecoration's gap is computed for exactly four 76 dp items, so the
        // two numbers must change together.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.getRecyclerView().setLayoutManager(layoutManager);
        gridView.setAdapter(adapter);
        gridView.setRefreshEnabled(false);
        gridView.getRecyclerView().addItemDecoration(new SpacingDecoration());

        findRootView(R.id.layout_game_top_rank_bg).setOnClickListener(new TopRankGameSelectClickListener(this));

        if (clickListener != null) {
            adapter.setListener(clickListener);
        }
        // Animates the grid's vertical offset back to 0 over 250 ms, from whatever translation the
        // layout starts it at.
        gridView.animate()
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(250)
                .start();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Stored for initViews and, if the adapter already exists, applied at once, so the listener
     * works before and after the views are created.
     */
    public void setClickListener(TopRankGameSelectAdapter.GameSelectListener clickListener) {
        this.clickListener = clickListener;
        if (adapter != null) {
            adapter.setListener(clickListener);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Before initViews has created the adapter, the list is dropped, not queued, so games must be
     * set after the views exist.
     */
    public void setGames(List<GameTopRankGame> games) {
        if (adapter != null) {
            adapter.updateGames(games);
        }
    }

    /**
     * Listeners are stored before addFragment so initViews finds them when the fragment's views
     * are built.
     */
    public static TopRankGameSelectFragment show(BaseFragmentActivity activity, @IdRes int containerViewId,
                                                 TopRankGameSelectAdapter.GameSelectListener clickListener,
                                                 DismissListener dismissListener) {
        TopRankGameSelectFragment f = new TopRankGameSelectFragment();
        f.setClickListener(clickListener);
        f.setDismissListener(dismissListener);
        activity.addFragment(f, containerViewId, "TopRankGameSelectFragment", true);
        return f;
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Splits the width left after four 76 dp items into eight equal gaps, one on each side of
         * each item. On a 1080 px screen at density 3, (1080 - 4*228) / 8 = 21 px per side. It is
         * computed once, when the class loads.
         */
        private static final int spacing = (ScreenInfo.getScreenWidth() -
                DisplayUtils.dpToPx(AppContext.getContext(), 76.0f) * 4) / 8;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, 0, spacing, 0);
        }
    }

    /**
     * Callback passed to show() and called from initViews.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
