/*
 * Binds one game's skins into a horizontal list, choosing the image, badge and border from each
 * skin's status. A single click listener serves every item. It recovers the tapped GameSkinInfo
 * from the view tag set during binding and forwards it to the activity.
 */
package com.kwai.sogame.subbus.game.skin.adapter.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.game.skin.GameSkinActivity;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageOptions;

public class InnerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private GameSkinActivity activity;
    private String gameId = "";
    /**
     * This list holds the same GameSkinInfo objects that were passed in, so status changes made
     * elsewhere show up on the next bind.
     */
    private List<GameSkinInfo> skinInfos = new ArrayList<>();

    /**
     * A null or empty list is ignored, so the previous items remain.
     */
    public void updateSkinInfos(List<GameSkinInfo> gameSkinInfos) {
        if (gameSkinInfos == null || gameSkinInfos.isEmpty()) {
            return;
        }
        skinInfos.clear();
        skinInfos.addAll(gameSkinInfos);
        notifyDataSetChanged();
    }

    public InnerAdapter(Context context, String gameId, GameSkinActivity activity) {
        this.activity = activity;
        this.context = context;
        this.gameId = gameId;
    }

    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_game_skin_detail,
                parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView);
        // The adapter itself is the listener for every item. Which skin was tapped is known only
        // from the tag set in bindItemViewHolder.
        itemView.setOnClickListener(this);
        return holder;
    }

    public void bindItemViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        // The badges and border are reset first because holders are recycled, and the branches
        // below only turn views on.
        resetItemState(baseRecyclerViewHolder);
        GameSkinInfo gameSkinInfo = skinInfos.get(position);
        if (gameSkinInfo != null) {
            // The game id is stamped onto the info so the click handler can pass it to the
            // activity along with the skin.
            gameSkinInfo.setGameId(gameId);
            baseRecyclerViewHolder.itemView.setTag(R.id.tag_item_data, gameSkinInfo);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) baseRecyclerViewHolder.itemView.getLayoutParams();
            // Only the first item gets a 9dp left margin. The others set the margin to zero so a
            // recycled first-item view does not keep it.
            if (position == 0) {
                lp.setMargins(DisplayUtils.dpToPx(context, 9f), 0, 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            baseRecyclerViewHolder.itemView.setLayoutParams(lp);

            // When isUse is true, the item shows the plain skin image with square corners, the
            // check badge and a stroked border. When isUsing is true, it shows the lock image and
            // lock badge with rounded corners. Otherwise, it shows the skin image with rounded
            // corners.
            if (GameSkinStatusEnum.isUse(gameSkinInfo.getStatus())) {
                loadSkinImage(baseRecyclerViewHolder.findViewAs(R.id.sdv_skin, SogameDraweeView.class), gameSkinInfo.getSkinImage(), false);
                baseRecyclerViewHolder.findView(R.id.iv_chose).setVisibility(View.VISIBLE);
                baseRecyclerViewHolder.findViewAs(R.id.sdv_skin, SogameDraweeView.class).setBackgroundResource(R.drawable.maincolor1_stroke_4dp_corner_3dp);
            } else {
                if (GameSkinStatusEnum.isUsing(gameSkinInfo.getStatus())) {
                    loadSkinImage(baseRecyclerViewHolder.findViewAs(R.id.sdv_skin, SogameDraweeView.class), gameSkinInfo.getLockSkinImage(), true);
                    baseRecyclerViewHolder.findView(R.id.iv_lock).setVisibility(View.VISIBLE);
                } else {
                    loadSkinImage(baseRecyclerViewHolder.findViewAs(R.id.sdv_skin, SogameDraweeView.class), gameSkinInfo.getSkinImage(), true);
                }
            }
        }
    }

    /**
     * The drawee's current scale type is copied into the options. When isFade is true, a 3dp
     * radius is applied to all four corners.
     */
    private void loadSkinImage(SogameDraweeView skinView, String url, boolean isFade) {
        ImageOptions options = new ImageOptions();
        options.overlayScale = skinView.getHierarchy().getScale();
        options.localPath = url;
        if (isFade) {
            float corner = DisplayUtils.dpToPx(context, 3.0f);
            options.cornerRadiusBR = corner;
            options.cornerRadiusBL = corner;
            options.cornerRadiusTL = corner;
            options.cornerRadiusTR = corner;
        }
        FrescoImageWorker.loadImage(options, skinView);
    }

    private void resetItemState(BaseRecyclerViewHolder baseRecyclerViewHolder) {
        baseRecyclerViewHolder.findView(R.id.iv_chose).setVisibility(View.GONE);
        baseRecyclerViewHolder.findView(R.id.iv_lock).setVisibility(View.GONE);
        baseRecyclerViewHolder.findViewAs(R.id.sdv_skin, SogameDraweeView.class).setBackgroundResource(0);
    }

    @Override
    public int getItemCount() {
        return skinInfos == null ? 0 : skinInfos.size();
    }

    @Override
    public void onClick(View view) {
        Object object = view.getTag(R.id.tag_item_data);
        // Views without a GameSkinInfo tag are ignored. Otherwise the activity first shows the
        // skin and then reports the open, both with source 3.
        if (object != null && object instanceof GameSkinInfo) {
            GameSkinInfo skinInfo = (GameSkinInfo) object;
            activity.showSkinInfo(skinInfo, 3);
            activity.reportSkinOpen(skinInfo, 3);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BaseRecyclerViewHolder
        // instances.
        BaseRecyclerViewHolder baseRecyclerViewHolder = (BaseRecyclerViewHolder) holder;
        bindItemViewHolder(baseRecyclerViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
