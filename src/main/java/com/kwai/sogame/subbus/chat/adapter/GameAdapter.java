/*
 * Shows a list of games as square cover tiles sized to fit four across the screen's short side,
 * each with a name and a circular download-progress overlay. setGames copies the given list and
 * refreshes the RecyclerView. createGameHolder sizes each tile's icon to the shared itemWidth.
 * bindGameHolder redraws the cover only when a holder's tagged game changes, but reads download
 * progress from GameDownloadManager on every bind.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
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

public class GameAdapter extends RecyclerView.Adapter {

    /**
     * Four columns with five 15dp gaps, counting both outer edges: a 1080px short side at density
     * 3 gives (1080 - 5*45) / 4 = 213px, after integer division drops 0.75. It is computed once,
     * when the class is loaded.
     */
    public static int itemWidth = (ScreenMetrics.getShortSide() - DisplayUtils.dip2px(AppContext.getContext
            (), 15.0F) * 5) / 4;

    /**
     * Owned by the adapter: setGames copies into it rather than keeping the caller's list.
     */
    private List<GameInfo> games = new ArrayList<>();

    GameSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }

    /**
     * Clears and then refills in that order, so the caller's list replaces the previous contents
     * entirely before the full refresh.
     */
    public void setGames(List<GameInfo> games) {
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    public void setListener(GameSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The icon height is set to itemWidth so each tile is square. The click listener is built
     * around this adapter once per created view, not once per bind.
     */
    public BaseRecyclerViewHolder createGameHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout
                .list_item_game_compose, parent, false);
        View icon = itemView.findViewById(R.id.game_icon_iv);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.height = itemWidth;
        icon.setLayoutParams(params);
        itemView.setOnClickListener(new GameClickListener(this));
        return new BaseRecyclerViewHolder(itemView);
    }


    /**
     * Does nothing when the entry at position is null.
     */
    public void bindGameHolder(BaseRecyclerViewHolder holder, int position) {
        GameInfo game = games.get(position);

        if (game != null) {
            // The tag records which game this holder last showed, so rebinding the same game (by
            // equals) skips reloading the image and resetting the overlay.
            if (holder.itemView.getTag() == null || !holder.itemView.getTag().equals(game)) {
                holder.itemView.setTag(game);
                ImageConfig imageConfig = new ImageConfig();
                imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY;
                imageConfig.targetWidth = itemWidth;
                imageConfig.targetHeight = itemWidth;
                imageConfig.circleCrop = true;
                // Cover URL is requested with size argument 3. The image is cropped to a circle
                // with 8dp corner radii on all four corners.
                imageConfig.localPath = ImageUrlResolver.getUrlWithSize(game.getCoverImg(), 3);
                imageConfig.cornerRadiusBottomRight = DisplayUtils.dip2px(AppContext.getContext(), 8.0F);
                imageConfig.cornerRadiusBottomLeft = DisplayUtils.dip2px(AppContext.getContext(), 8.0F);
                imageConfig.cornerRadiusTopLeft = DisplayUtils.dip2px(AppContext.getContext(), 8.0F);
                imageConfig.cornerRadiusTopRight = DisplayUtils.dip2px(AppContext.getContext(), 8.0F);
                FrescoImageWorker.bindImage(imageConfig, holder.getViewOfType(R.id.game_icon_iv,
                        SogameDraweeView.class));
                holder.getViewOfType(R.id.game_name_tv, TextView.class).setText(game.getName());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder
                        .getViewOfType(R.id.download_progress, CircleLoadingView.class)
                        .getLayoutParams();
                // The overlay height matches the square icon. Its progress is reset to 0 and
                // hidden, so a recycled holder never shows the previous game's download.
                params.height = itemWidth;
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setLayoutParams(params);
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setProgress(0);
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setVisibility(View.GONE);
            }
            int progress = GameDownloadManager.getInstance().getGameDownloadStatus(game);
            // Progress only moves forward: it is shown when positive, the game is not
            // auto-downloaded, and the value exceeds what is already displayed. For example, 40
            // after 60 is ignored.
            if (progress > 0 && !game.getAutoDownload() && progress > holder.getViewOfType(R.id
                    .download_progress, CircleLoadingView.class).getProgress()) {
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setProgress(progress);
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setVisibility(View.VISIBLE);
            } else if (progress == -1) {
                holder.getViewOfType(R.id.download_progress, CircleLoadingView.class).setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Linear scan by equals, returning the first match. Returns -1 for null, an empty list, or no
     * match.
     */
    public int getGamePosition(GameInfo game){
        if(game == null || games.isEmpty()){
            return -1;
        }
        for(int i = 0; i < games.size(); i++){
            if(games.get(i).equals(game)){
                return i;
            }
        }
        return -1;
    }
}
