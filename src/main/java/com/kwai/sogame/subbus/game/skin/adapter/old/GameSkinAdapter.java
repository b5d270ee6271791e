/*
 * Shows a vertical list with one row per game, and each row holds a horizontal list of that game's
 * skins. GameSkinAdapter keeps the skin list and a map from game id to InnerAdapter. An
 * InnerAdapter is created lazily the first time a row for its game is bound, and it is reused
 * after that. updateSkins replaces the list and pushes new skin infos into the inner adapters that
 * already exist. selectSkin changes skin statuses in place and then redraws only the affected game
 * row.
 */
package com.kwai.sogame.subbus.game.skin.adapter.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.skin.GameSkinActivity;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.GameInfoCache;

public class GameSkinAdapter extends MyListViewAdapter {

    /**
     * Keyed by game id, so each game keeps one inner adapter across row recycling. Entries are
     * added in bindInnerAdapter and never removed here.
     */
    private HashMap<String, InnerAdapter> innerAdapters = new HashMap<>();
    private List<GameSkin> skins = new ArrayList<>();

    public GameSkinAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * A null or empty list is ignored, so the previous skins stay shown and this method cannot
     * clear the list.
     */
    public void updateSkins(List<GameSkin> gameSkins) {
        if (gameSkins == null || gameSkins.isEmpty()) {
            return;
        }
        this.skins.clear();
        this.skins.addAll(gameSkins);
        // Adapters created for game ids that are no longer present stay in the map untouched.
        refreshInnerAdapters(gameSkins);
        notifyDataSetChanged();
    }

    /**
     * gameId must be non-null because equals is called on it. Only the first GameSkin with a
     * matching id is changed.
     */
    public void selectSkin(String gameId, int skinId) {
        if (skins.isEmpty()) {
            return;
        }
        for (int i = 0; i < skins.size(); i++) {
            GameSkin gameSkin = skins.get(i);
            if (gameId.equals(gameSkin.getGameId())) {
                List<GameSkinInfo> skinInfos = gameSkin.getSkinInfos();
                if (skinInfos != null && !skinInfos.isEmpty()) {
                    for (GameSkinInfo gameSkinInfo : skinInfos) {
                        // The chosen skin is set to status 2. Any other skin of the game for which
                        // isUse is true is set to 1, so at most one skin of the game keeps status
                        // 2 from this call.
                        if (skinId == gameSkinInfo.getSkinId()) {
                            gameSkinInfo.setStatus(2);
                        } else {
                            if (GameSkinStatusEnum.isUse(gameSkinInfo.getStatus())) {
                                gameSkinInfo.setStatus(1);
                            }
                        }
                    }
                }
                // This notifies the row with a non-null payload even when the game has no skin
                // infos, so that row is rebound.
                notifyItemChanged(i, "");
                break;
            }
        }
    }

    /**
     * Only adapters that bindInnerAdapter has already created are updated. Games not yet bound get
     * their infos when they are first bound.
     */
    private void refreshInnerAdapters(List<GameSkin> gameSkins) {
        if (gameSkins == null || gameSkins.isEmpty() || innerAdapters.isEmpty()) {
            return;
        }
        for (GameSkin gameSkin : gameSkins) {
            InnerAdapter innerAdapter = innerAdapters.get(gameSkin.getGameId());
            if (innerAdapter != null) {
                innerAdapter.updateSkinInfos(gameSkin.getSkinInfos());
            }
        }
    }

    /**
     * Returns true when no skins are held, not a count.
     */
    public boolean getTotalItemCount() {
        return skins == null || skins.isEmpty();
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_game_skin,
                parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder horizontalHolder, final int position) {
        GameSkin gameSkin = skins.get(position);
        if (gameSkin != null) {
            // The name and cover come from the online game cache. When the game is missing, only
            // the name is cleared here.
            GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(gameSkin.getGameId());
            if (gameInfo != null) {
                horizontalHolder.findViewAs(R.id.tv_game_name, TextView.class).setText(gameInfo.getName());
                horizontalHolder.findViewAs(R.id.sdv_game_icon, SogameDraweeView.class).setImageUrlSize1(
                        gameInfo.getCoverImg());
            } else {
                horizontalHolder.findViewAs(R.id.tv_game_name, TextView.class).setText("");
            }
            // The divider is hidden only on the last row. It is set explicitly in both cases
            // because row views are recycled.
            if (position == skins.size() - 1) {
                horizontalHolder.findView(R.id.v_divider).setVisibility(View.GONE);
            } else {
                horizontalHolder.findView(R.id.v_divider).setVisibility(View.VISIBLE);
            }
            bindInnerAdapter(horizontalHolder.findViewAs(R.id.skin_recycler_view, BaseRecyclerView.class), gameSkin);
        }
    }

    private void bindInnerAdapter(BaseRecyclerView recyclerView, GameSkin gameSkin) {
        if (recyclerView == null || gameSkin == null) {
            return;
        }
        InnerAdapter innerAdapter = innerAdapters.get(gameSkin.getGameId());
        if (innerAdapter == null) {
            // The context must be a GameSkinActivity, or this cast throws ClassCastException.
            innerAdapter = new InnerAdapter(context, gameSkin.getGameId(), ((GameSkinActivity) context));
            innerAdapter.updateSkinInfos(gameSkin.getSkinInfos());
            innerAdapters.put(gameSkin.getGameId(), innerAdapter);
        }
        // A new horizontal layout manager is attached on every bind. The adapter comes from the
        // map, so its data survives recycling of the row view.
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(context);
        layoutManager.setOrientation(BaseLinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(innerAdapter);
    }

    @Override
    public int getDataCount() {
        return skins != null ? skins.size() : 0;
    }

    @Override
    public void prepareItem(final BaseRecyclerViewHolder horizontalHolder) {
        // The icon is reset here because bindItem does not touch the icon when no GameInfo is
        // found.
        horizontalHolder.findViewAs(R.id.sdv_game_icon, SogameDraweeView.class).setImageUrl("");
    }

    @Override
    public void bindHeaderView(final BaseRecyclerViewHolder headerView) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder footerView) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder emptyView) {
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }
}
