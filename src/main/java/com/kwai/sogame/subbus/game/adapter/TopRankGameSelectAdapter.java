/*
 * Fills a grid of GameTopRankGame cells, each with the game's name, its cover from locally known
 * GameInfo, and the player's level medal. updateGames copies in a new list and refreshes. A tap on
 * a cell goes to a shared TopRankGameSelectClickListener, which gets the tapped game from the
 * cell's tag.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameTopRankGame;

import java.util.ArrayList;
import java.util.List;

public class TopRankGameSelectAdapter extends MyGridViewAdapter {

    /**
     * Adapter-owned list, refilled by updateGames; it starts empty.
     */
    private List<GameTopRankGame> games;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener = new TopRankGameSelectClickListener(this);
    /**
     * Package-private and null until setListener is called.
     */
    GameSelectListener listener;

    public interface GameSelectListener {
        void onGameSelected(String gameId, String gameName);
    }

    public TopRankGameSelectAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        games = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        return games.size();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    /**
     * No empty-state content is bound, so an empty list leaves the empty holder as inflated.
     */
    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_game_top_rank_select_game, parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // The listener is set once per created cell; the game it acts on comes from the tag set in
        // bindDataItem.
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the cell untouched.
        if (position < 0 || position >= games.size()) {
            return;
        }
        GameTopRankGame item = games.get(position);
        if (item == null) {
            return;
        }
        // The name comes from the rank entry itself, while the cover needs GameManager to know the
        // gameId.
        holder.itemView.setTag(item);
        holder.getViewOfType(R.id.txt_item_top_rank_game_sel_name, BaseTextView.class).setText(item.gameName);
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(item.gameId);
        // With no local game info, the cover is hidden.
        if (gameInfo != null) {
            // Visibility is set in both branches so a recycled cell does not keep a hidden or
            // stale cover.
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_icon, SogameDraweeView.class).setVisibility(View.VISIBLE);
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_icon, SogameDraweeView.class).setSmallImage(gameInfo.getCoverImg());
        } else {
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_icon, SogameDraweeView.class).setVisibility(View.INVISIBLE);
        }
        LevelConfig.LevelInfo levelInfo = LevelConfig.getLevel(item.myLevel);
        // An unknown level hides the level medal.
        if (levelInfo != null) {
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_level, SogameDraweeView.class).setVisibility(View.VISIBLE);
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_level, SogameDraweeView.class)
                    .setSmallImage(levelInfo.profileMedalUrl);
        } else {
            holder.getViewOfType(R.id.img_item_top_rank_game_sel_level, SogameDraweeView.class).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    /**
     * All cells share one layout, so there is a single view type.
     */
    @Override
    public int getDataItemViewType(int position) {
        return 1;
    }

    @UiThread
    public void updateGames(List<GameTopRankGame> items) {
        // A null list is ignored and the current games stay; an empty list clears the grid.
        if (items == null) {
            return;
        }
        games.clear();
        games.addAll(items);
        safeNotifyDataSetChanged();
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }
}
