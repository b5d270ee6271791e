/*
 * Adapts a list of GameInfo items into fixed-width grid rows. Each row shows a name, an icon and a
 * rounded colored card. It also shows an online count when one is known, a pair of versus avatars
 * when the pair provider has one for the game, and a circular download-progress overlay for games
 * not yet downloaded. The adapter itself is the click listener of every row. Binding stores the
 * item, position and holder as view tags, so they can be read back from the row view alone.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.base.component.ComponentManager;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.utils.ToastUtils;
import com.kwai.sogame.subbus.game.GameDownloadProgressCalculator;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.match.MatchPollTask;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

/**
 * 游戏列表适配器
 */
public class GameInfoAdapter extends AbsGameCenterAdapter implements View.OnClickListener{

    /**
     * Looked up by game id on each bind; a null pair leaves the versus views as they are.
     */
    private MatchPollTask vsPairProvider;

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params exist; the next lines overwrite them
        // with the adapter's itemWidth and a wrapping height.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_game_list, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder holder, int position) {
        GameInfo item = dataList.get(position);
        // Tags are set before the null check, so even a null item's row carries its position and
        // holder.
        holder.itemView.setTag(R.id.tag_item_data, item);
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);
        if (item == null) {
            return;
        }
        holder.obtainView(R.id.game_name, TextView.class).setText(item.getName());
        holder.obtainView(R.id.icon, SogameDraweeView.class).loadImage(item.getIconUrl());
        // The card background is the item's bgColor, parsed and drawn as a rounded rectangle whose
        // 8 dp corner radius is converted to pixels.
        holder.getView(R.id.content).setBackground(ToastUtils.createRoundRectDrawable(ToastUtils.parseColor(item.getBgColor()), DisplayUtils.dip2px(context, 8.0f)));
        if (item.getOnlineInfo() != null) {
            holder.obtainView(R.id.online_count, TextView.class).setText(context.getString(R.string.on_line_playing_count, item.getOnlineInfo().getOnlineCount()));
        }
        // Binding only ever sets the versus views VISIBLE; hiding them is left to resetHolder.
        Pair<String, String> vsPair = vsPairProvider.getVsPair(item.getGameId());
        if (vsPair != null) {
            holder.getView(R.id.vs).setVisibility(View.VISIBLE);
            holder.getView(R.id.vs_left_avatar).setVisibility(View.VISIBLE);
            holder.obtainView(R.id.vs_left_avatar, SogameDraweeView.class).loadAvatar(vsPair.first);
            holder.getView(R.id.vs_right_avatar).setVisibility(View.VISIBLE);
            holder.obtainView(R.id.vs_right_avatar, SogameDraweeView.class).loadAvatar(vsPair.second);
        }
        if (!item.isDownloaded()) {
            int progress = ComponentManager.getComponent(GameDownloadProgressCalculator.class).getProgress(item);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.obtainView(R.id.download_progress, CircleLoadingView.class).getLayoutParams();
            params.width = itemWidth;
            // The overlay is stretched to cover the whole row: itemWidth wide and as tall as the
            // row is now, which is 0 if the row has not been laid out yet.
            params.height = holder.itemView.getHeight();
            holder.obtainView(R.id.download_progress, CircleLoadingView.class).setLayoutParams(params);
            holder.obtainView(R.id.download_progress, CircleLoadingView.class).setProgress(progress);
        }
    }

    @Override
    public void resetHolder(BaseRecyclerViewHolder holder) {
        holder.obtainView(R.id.game_name, TextView.class).setText("");
        holder.getView(R.id.vs_left_avatar).setVisibility(View.GONE);
        holder.getView(R.id.vs_right_avatar).setVisibility(View.GONE);
        holder.getView(R.id.vs).setVisibility(View.GONE);
    }

    protected GameInfoAdapter() {
        super(null, null);
    }
}
