/*
 * Binds game labels into RecyclerView rows. Each row shows an icon, a name, an optional win count
 * and an insignia image. setGames replaces the game list and setLevelInfos replaces a map of level
 * records keyed by game id; each refreshes the whole list. On bind, a row's insignia URL is looked
 * up in that map and resolved through the level configuration, with an empty string as the
 * fallback. Row taps go through this adapter, which drops fast double taps.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.base.click.ClickUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.remote.GameConfig;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.game.data.GameLabelInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GameAdapter2 extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements View.OnClickListener {

    final ProfileView profileView;
    /**
     * Starts empty rather than null, so counting and binding work before setGames. setGames keeps
     * the caller's list object itself.
     */
    private List<GameLabelInfo> games = new ArrayList<GameLabelInfo>();
    /**
     * Level records keyed by game id; setLevelInfos clears and refills this map.
     */
    private Map<String, GameLevelInfo> levelInfos = new HashMap<String, GameLevelInfo>();
    private Context context;

    public GameAdapter2(ProfileView profileView, Context context) {
        this.profileView = profileView;
        this.context = context;
    }

    public void setGames(List<GameLabelInfo> games) {
        // A null list is ignored and the previous games stay. An empty list is accepted and clears
        // the rows.
        if (games == null) {
            return;
        }

        this.games = games;
        notifyDataSetChanged();
    }

    public void setLevelInfos(List<GameLevelInfo> levelInfos) {
        // Null or empty input leaves the earlier map in place, so an empty update never wipes
        // existing insignia.
        if (levelInfos == null || levelInfos.isEmpty()) {
            return;
        }

        this.levelInfos.clear();
        for (GameLevelInfo levelInfo : levelInfos) {
            // Null entries are skipped. For duplicate game ids, the later record overwrites the
            // earlier one.
            if (levelInfo == null) {
                continue;
            }
            this.levelInfos.put(levelInfo.getGameId(), levelInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.profile_list_item_game, parent, false);
        BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(itemView);
        // One adapter instance listens for every row; the row's tag identifies which item was
        // tapped.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The insignia is reset before the null check, so a recycled row whose item is null does
        // not keep the previous row's insignia.
        holder.obtainView(R.id.sdv_insignia, SogameDraweeView.class).showImage("");
        final GameLabelInfo item = games.get(position);
        if (item == null) {
            return;
        }
        holder.itemView.setTag(item);
        holder.obtainView(R.id.game_icon, SogameDraweeView.class).showIcon(item.getTip());
        holder.obtainView(R.id.tv_name, TextView.class).setText(item.getCode());
        holder.obtainView(R.id.tv_name, TextView.class).getPaint().setFakeBoldText(true);

        // A position of -1 or below shows no win count. Zero and above are formatted into the
        // history win-count string.
        if (item.getPosition() > -1) {
            holder.obtainView(R.id.tv_win_num, TextView.class).setText(context.getString(R.string.history_win_count, item.getPosition()));
        } else {
            holder.obtainView(R.id.tv_win_num, TextView.class).setText("");
        }

        // Only the first row gets a 12dp left margin. Every other row is reset to zero, because a
        // recycled row keeps the layout params it was last given.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(DisplayUtils.dip2px(profileView.getContext(), 12), 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        }

        // The lookup key passed here is the item's name value.
        holder.obtainView(R.id.sdv_insignia, SogameDraweeView.class).showInsignia(getIconUrl(item.getName()));
    }

    private String getIconUrl(String gameId) {
        // An empty map, a game with no record, or a level with no config all yield an empty URL.
        if (levelInfos == null || levelInfos.isEmpty()) {
            return "";
        }
        GameLevelInfo levelInfo = levelInfos.get(gameId);
        if (levelInfo != null) {
            GameConfig gameConfig = LevelConfig.getLevel(levelInfo.getLevel());
            if (gameConfig != null) {
                return gameConfig.iconUrl;
            }

        }
        return "";
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps return before the tag is read.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        GameLabelInfo tag = (GameLabelInfo) v.getTag();
    }
}
