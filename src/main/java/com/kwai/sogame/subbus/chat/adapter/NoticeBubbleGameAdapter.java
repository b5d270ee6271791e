/*
 * RecyclerView adapter that shows up to three games as rounded cover images, each with a
 * download-progress ring. setGames replaces the whole list. Each bound row stores its GameInfo as
 * the view tag, and the one GameBubbleClickListener attached at creation reads it back to report
 * the chosen game id to the listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.ArrayList;
import java.util.List;

public class NoticeBubbleGameAdapter extends RecyclerView.Adapter{

    private List<GameInfo> games = new ArrayList<>();
    /**
     * The listener is read at click time by GameBubbleClickListener, so one set after rows exist
     * still gets clicks.
     */
    GameSelectListener listener;

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen; games must be non-null for addAll.
     */
    public void setGames(List<GameInfo> games) {
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BaseRecyclerViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_bubble_opponent_match, parent, false);
        itemView.setOnClickListener(new GameBubbleClickListener(this));
        return new BaseRecyclerViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: with five games, only positions 0 to 2 are ever bound.
        return games.size() <= 3 ? games.size() : 3;
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }


    public void bindViewHolder(BaseRecyclerViewHolder holder, final int position){
        // A position past the end or a null entry returns early, leaving the row as it was last
        // bound.
        if (games == null || games.size() <= position) {
            return;
        }

        GameInfo info = games.get(position);
        if(info == null){
            return;
        }

        // This tag is what GameBubbleClickListener casts back to GameInfo on click.
        holder.itemView.setTag(info);

        ImageConfig imageConfig = new ImageConfig();
        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY;
        // The view's current size is the decode target; a row that has not been laid out yet
        // reports 0 for both.
        imageConfig.targetWidth = holder.itemView.getWidth();
        imageConfig.targetHeight = holder.itemView.getHeight();
        imageConfig.circleCrop = true;
        imageConfig.localPath = ImageUrlResolver.getUrlWithSize(info.getCoverImg(), 1);
        // All four corners get the same 8dp radius, converted to pixels for the screen density.
        imageConfig.cornerRadiusBottomRight = DisplayUtils.dpToPx(AppContext.getContext(), 8.0f);
        imageConfig.cornerRadiusBottomLeft = DisplayUtils.dpToPx(AppContext.getContext(), 8.0f);
        imageConfig.cornerRadiusTopLeft = DisplayUtils.dpToPx(AppContext.getContext(), 8.0f);
        imageConfig.cornerRadiusTopRight = DisplayUtils.dpToPx(AppContext.getContext(), 8.0f);
        FrescoImageWorker.bindImage(imageConfig, holder.getViewOfType(R.id.img_item_bubble_game, SogameDraweeView.class));

        // The download status value goes straight to the ring as its progress.
        int state = GameDownloadManager.getInstance().getGameDownloadStatus(info);
        
        holder.getViewOfType(R.id.item_bubble_download_progress, CircleLoadingView.class).setProgress(state);

    }

    /**
     * Linear search using equals; it returns -1 for a null argument, an empty list or no match. It
     * searches every game, not just the three shown, so it can return an index that has no visible
     * row.
     */
    public int indexOf(GameInfo gameInfo) {
        if (gameInfo == null || games.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < games.size(); ++i) {
            if (games.get(i).equals(gameInfo)) {
                return i;
            }
        }
        return -1;
    }

}
