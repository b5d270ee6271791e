/*
 * Lists recent games from a list of GameRoomConfig, showing each game's name, icon and rounded
 * background color, with a CircleLoadingView overlay while the game downloads. The list is set
 * wholesale through setRecentGames, which triggers a full refresh. A click listener supplied from
 * outside is attached to each row at bind time, and the row is tagged with its GameInfo.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.TintableDraweeView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.List;

public class GameHomeRecentGameAdapter extends MyListViewAdapter {

    private Context hostContext;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private View.OnClickListener itemClickListener;

    /**
     * Kept as the caller's own list, not a copy. It may be null, which counts as empty.
     */
    private List<GameRoomConfig> recentGames;

    public void setRecentGames(List<GameRoomConfig> recentGames) {
        this.recentGames = recentGames;
        // Every call refreshes the whole list, and no diffing is done.
        safeNotifyDataSetChanged();
    }

    public GameHomeRecentGameAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        hostContext = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        return recentGames == null ? 0 : recentGames.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.list_item_recent_game_view, parent, false);
        return new BaseRecyclerViewHolder(convertView);
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Entries with a null config or GameInfo return early, so that recycled row keeps its
        // previous contents and click listener.
        GameRoomConfig roomConfig = recentGames.get(position);
        if (roomConfig == null) {
            return;
        }
        GameInfo gameInfo = roomConfig.gameInfo;
        if (gameInfo == null) {
            return;
        }
        holder.itemView.setTag(R.id.tag_item_data, gameInfo);
        // The listener is read at bind time. If setItemClickListener has not been called yet, rows
        // get null and cannot be clicked until they are bound again.
        holder.itemView.setOnClickListener(itemClickListener);

        BaseTextView nameTv = (BaseTextView) holder.findView(R.id.tv_item_recent_game_view);
        TintableDraweeView gameSdv = (TintableDraweeView) holder.findView(R.id.sv_item_recent_game_view);
        nameTv.getPaint().setFakeBoldText(true);
        nameTv.setText(gameInfo.getName());
        gameSdv.setImageURI(gameInfo.getIconUrl());
        // The background is skipped when the drawee has no hierarchy. The image URI is still set.
        if (gameSdv.getHierarchy() != null) {
            gameSdv.getHierarchy().setBackgroundImage(AppUtils.createRoundRectDrawable(AppUtils
                    .parseColor(gameInfo.getBackgroundColor()), DisplayUtils.dpToPx(hostContext, 8)));
        }

        RelativeLayout content = holder.getViewOfType(R.id.rl_content, RelativeLayout.class);
        // The overlay is always appended as the last child of rl_content, so only that child needs
        // checking.
        View coverLayout = content.getChildAt(content.getChildCount() - 1);
        int process = GameDownloadManager.getInstance().getDownloadStatus(gameInfo);
        // A negative download status, or a finished download, removes the overlay. Any other
        // status updates the existing overlay or adds a full-size one on top.
        if (gameInfo.isDownloaded() || process < 0) {
            if (coverLayout instanceof CircleLoadingView) {
                content.removeView(coverLayout);
            }
        } else {
            if (coverLayout instanceof CircleLoadingView) {
                //更新进度条
                CircleLoadingView loadingView = (CircleLoadingView) coverLayout;
                loadingView.setProgress(process);
            } else {
                //加载
                CircleLoadingView loadingView = new CircleLoadingView(hostContext);
                loadingView.setCornerRadius(DisplayUtils.dpToPx(AppContext.getContext(), 8));

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                content.addView(loadingView, layoutParams);

                loadingView.setText(hostContext.getString(R.string.game_list_loading));
                loadingView.setProgress(process);
            }
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every data row uses a single view type.
        return 0;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder baseRecyclerViewHolder) {

    }
}
