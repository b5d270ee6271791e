/*
 * A four-column grid of games backed by `GameAdapter`, which receives the game list and the
 * selection callback. It listens for `TypedGameEvent` to redraw a whole changed cell, and for
 * `GameInfoListEvent` to send a "progress" payload update, but the second only happens while
 * `setProgressEnabled(true)` is in effect. `SpacingDecoration` gives the outer columns wider edge
 * margins than the inner gaps.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.chat.adapter.GameAdapter;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRecyclerView extends RecyclerView {

    private BaseGridLayoutManager layoutManager;
    private GameAdapter adapter;
    private boolean progressEnabled;

    public GameRecyclerView(Context context) {
        super(context);
        setup(context);
    }

    public GameRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    public GameRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup(context);
    }

    private void setup(Context context) {
        // Four spans here have to match the `% 4` column checks in `SpacingDecoration`.
        layoutManager = new BaseGridLayoutManager(context, 4);
        adapter = new GameAdapter();
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(new SpacingDecoration());
    }

    public void setGames(List<GameInfo> games) {
        adapter.setGames(games);
    }

    public void setCallback(GameSelectListener listener) {
        adapter.setListener(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedGameEvent gameEvent) {
        if (null != gameEvent && null != gameEvent.getGameInfo()) {
            // The download status is only logged; the cell is redrawn whatever the status.
            int downloadStatus = GameDownloadManager.getInstance().getGameDownloadStatus(gameEvent.getGameInfo());
            Logger.log(" downloadGameInfo " + downloadStatus);
            int position = adapter.getGamePosition(gameEvent.getGameInfo());
            // A negative position means the game is not in this grid, so nothing is redrawn.
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent gameEvent) {
        if (progressEnabled) {
            List<GameInfo> gameInfos = gameEvent.getGameInfos();
            if (null != gameInfos) {
                for (GameInfo gameInfo : gameInfos) {
                    int position = adapter.getGamePosition(gameInfo);
                    if (position >= 0) {
                        // The "progress" payload lets the adapter update just the progress part of
                        // the cell rather than rebinding it completely.
                        adapter.notifyItemChanged(position, "progress");
                    }
                }
            }
        }
    }

    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.top = DisplayUtils.dip2px(AppContext.getContext(), 5);
            // Columns are found from the layout position modulo 4. Position 4 is a left column
            // (15dp outside, 7dp inside), position 7 a right column ((7+1)%4 == 0), and positions
            // 5 and 6 get half of `dip2px(15)` on each side.
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = DisplayUtils.dip2px(AppContext.getContext(), 15);
                outRect.right =DisplayUtils.dip2px(AppContext.getContext(), 7);
            } else if ((parent.getChildLayoutPosition(view) + 1) % 4 == 0) {
                outRect.right = DisplayUtils.dip2px(AppContext.getContext(), 15);
                outRect.left = DisplayUtils.dip2px(AppContext.getContext(), 7);
            } else {
                outRect.left = DisplayUtils.dip2px(AppContext.getContext(), 15) / 2;
                outRect.right = DisplayUtils.dip2px(AppContext.getContext(), 15) / 2;
            }
        }
    }

}
