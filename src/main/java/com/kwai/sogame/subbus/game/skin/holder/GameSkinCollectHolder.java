/*
 * Shows one game's skin-collection card in a recycler list. The constructor looks up the card's
 * views and attaches a CollectClickListener. bind then fills the views from a GameSkin, taking the
 * cover and name from GameListManager and the badge state from GameSkinKvtManager. The red point
 * and the click listener are package-visible because CollectClickListener reads them when the card
 * is tapped.
 */
package com.kwai.sogame.subbus.game.skin.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.skin.adapter.GameSkinCollectAdapter.OnSkinClickListener;
import com.kwai.sogame.subbus.game.skin.manager.GameSkinKvtManager;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;

public class GameSkinCollectHolder extends BaseParcelHolder<GameSkin> {

    private SogameDraweeView coverView;
    private BaseImageView completedIcon;
    /**
     * Package-visible so CollectClickListener can hide it as soon as a click clears the badge.
     */
    BaseImageView redPointIcon;
    private TextView newLabel;
    private TextView nameText;
    private TextView collectNumText;
    private ProgressBar progressBar;
    private View collectedView;

    /**
     * May be null; CollectClickListener then does nothing on a tap, so no badge is cleared and no
     * click is recorded.
     */
    OnSkinClickListener clickListener;

    public GameSkinCollectHolder(View itemView, int type, OnSkinClickListener clickListener) {
        super(itemView, type);
        coverView = (SogameDraweeView) findView(R.id.cover_dv);
        completedIcon = (BaseImageView) findView(R.id.collect_completed_iv);
        redPointIcon = (BaseImageView) findView(R.id.red_point_iv);
        newLabel = (TextView) findView(R.id.new_tv);
        nameText = (TextView) findView(R.id.name_tv);
        nameText.getPaint().setFakeBoldText(true);
        collectNumText = (TextView) findView(R.id.collect_num_tv);
        progressBar = (ProgressBar) findView(R.id.collect_pb);
        collectedView = findView(R.id.collected_view);
        this.clickListener = clickListener;
        bindClickListener();
    }

    private void bindClickListener() {
        itemView.setOnClickListener(new CollectClickListener(this));
    }

    @Override
    public void bind(GameSkin data, int position) {
        super.bind(data, position);
        GameInfo gameInfo = GameListManager.getInstance().getGameInfo(data.getGameId());
        // A game missing from GameListManager gets an empty cover and name, so a recycled view
        // does not keep the previous game's cover and name.
        if (gameInfo != null) {
            coverView.setMiddleImage(gameInfo.getCoverImg());
            nameText.setText(gameInfo.getName());
        } else {
            coverView.setMiddleImage(null);
            nameText.setText("");
        }
        int collected = data.getObtainedSkinCount();
        int total = data.getSkinInfos().size();
        // A full set shows the completed icon and the overlay instead of the progress bar; an
        // empty skin list (0 of 0) also counts as complete.
        if (collected == total) {
            completedIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            collectedView.setVisibility(View.VISIBLE);
        } else {
            completedIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            collectedView.setVisibility(View.GONE);
        }

        // The red point follows the badge ids kept in GameSkinKvtManager, which a click on the
        // card removes.
        if (GameSkinKvtManager.getInstance().getBadgeIds().contains(data.getGameId())) {
            redPointIcon.setVisibility(View.VISIBLE);
        } else {
            redPointIcon.setVisibility(View.GONE);
        }

        if (data.isCoverNewSkin()) {
            newLabel.setVisibility(View.VISIBLE);
        } else {
            newLabel.setVisibility(View.GONE);
        }
        // For example, 3 of 5 skins fills the formatted count text and gives a bar with max 5 at
        // progress 3.
        String target = AppContext.getContext().getString(R.string.skin_collect_num, collected, total);
        collectNumText.setText(target);
        progressBar.setMax(total);
        progressBar.setProgress(collected);
    }


    /** The game whose skins this card shows (the bound model). */
    GameSkin getSkin() {
        return model;
    }
}
