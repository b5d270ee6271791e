/*
 * Base adapter for a three-column game grid; subclasses supply the item views. It holds the game
 * list, a map of level info by game id, and a pending selection. The setters refresh the grid with
 * safeNotifyDataSetChanged, while the level and match updates refresh single items with the
 * payload "flag". A click passes through the throttle and chat-room checks, stops audio, and asks
 * gameListener.enterGame to open the game. The first accepted click's game is remembered, so that
 * updateGames can launch it once a replacement for that id arrives. resetSelection clears that
 * state, and the click and match-success events are reported to statistics.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.enums.GamePreviewTypeEnum;
import com.kwai.sogame.subbus.game.match.GameHomePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏中心列表Adapter
 */
public abstract class AbsGameCenterAdapter extends MyGridViewAdapter implements View.OnClickListener {

    protected Activity activity;
    // 跳转游戏通过Listener回调实现
    protected GameHomePresenter gameListener;
    protected List<GameInfo> gameList;
    /**
     * Set only by an accepted click when clickCount is 1; updateGames launches it, and it stays
     * until resetSelection or a click on another game.
     */
    private GameInfo selectedGame = null;
    /**
     * Preview flag captured together with selectedGame and passed to launchGame.
     */
    private boolean selectedPreview = false;
    /**
     * Counts every click that passes the throttle, even ones with no data or blocked ones. Only
     * resetSelection resets it, so after any earlier click a later click can no longer set
     * selectedGame.
     */
    private int clickCount = 0;
    protected int itemWidth;
    /**
     * Keyed by game id; setLevelInfos rebuilds it wholesale and updateLevel changes existing
     * entries in place.
     */
    protected Map<String, GameLevelInfo> levelInfoMap = new HashMap<>();

    public AbsGameCenterAdapter(Activity activity, RecyclerView recyclerView, GameHomePresenter listener) {
        super(activity, recyclerView);
        this.activity = activity;
        gameListener = listener;

        // Width of one column: the short screen side minus 39dp of spacing, divided by 3 and
        // truncated. For example, a 1080px side with 39dp converting to 117px gives (1080 - 117) /
        // 3 = 321px.
        itemWidth = (int) ((ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(activity, 39f)) * 1.0 / 3) ;
    }

    @Override
    public void bindHeaderView(final BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindEmptyView(final BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getSpanCount() {
        // Must match the divisor of 3 used for itemWidth.
        return 3;
    }

    /**
     * 获取游戏ID数组
     */
    public String[] computeItemCount() {
        // Returns game ids despite the method name. The result is null for a null or empty list,
        // and a null game leaves a null slot at the same index.
        String[] ids = null;
        if (gameList != null && !gameList.isEmpty()) {
            ids = new String[gameList.size()];
            for (int i = 0; i < gameList.size(); i++) {
                if (gameList.get(i) != null) {
                    ids[i] = gameList.get(i).getId();
                }
            }
        }
        return ids;
    }

    /**
     * Returns the live list object rather than a copy, or null when it is empty, so a caller who
     * changes it changes the adapter's data.
     */
    public List<GameInfo> getPaddingCount() {
        if (gameList != null && !gameList.isEmpty()) {
            return gameList;
        } else {
            return null;
        }
    }

    @Override
    public int getDataCount() {
        int count = 0;
        if (gameList != null) {
            count += gameList.size();
        }
        return count;
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * 更新游戏动态信息
     */
    public void updateDynamicInfo(List<DynamicGameInfo> dynamicGameInfos) {
        // Each dynamic info goes to the first game with the same id, and infos with no match are
        // ignored. A single refresh runs after all matches, and none runs when either list is null
        // or empty.
        if (dynamicGameInfos != null && !dynamicGameInfos.isEmpty() && gameList != null && !gameList.isEmpty()) {
            for (DynamicGameInfo dynamicGameInfo : dynamicGameInfos) {
                for (int i = 0; i < gameList.size(); i++) {
                    GameInfo item = gameList.get(i);
                    if (item.getId().equals(dynamicGameInfo.getId())) {
                        item.setDynamicGameInfo(dynamicGameInfo);
                        break;
                    }
                }
            }
            safeNotifyDataSetChanged();
        }
    }

    /**
     * 设置游戏数据
     */
    public void setGameList(List<GameInfo> gameList) {
        // The first non-null list is kept by reference, and later different lists are copied into
        // it with clear and addAll. The caller's first list therefore changes on later calls.
        // Passing the same list again only refreshes, and null is ignored without a refresh.
        if (gameList != null) {
            if (this.gameList == null) {
                this.gameList = gameList;
            } else if (this.gameList != gameList) {
                this.gameList.clear();
                this.gameList.addAll(gameList);
            }
            safeNotifyDataSetChanged();
        }
    }

    /**
     * 设置游戏等级信息
     */
    public void setLevelInfos(List<GameLevelInfo> levelInfos) {
        // Null or empty input keeps the old map. Otherwise the map is rebuilt, null entries are
        // skipped, and the last entry wins for a duplicate game id.
        if (levelInfos != null && !levelInfos.isEmpty()) {
            levelInfoMap.clear();
            for (GameLevelInfo info : levelInfos) {
                if (info != null) {
                    levelInfoMap.put(info.getGameId(), info);
                }
            }

            safeNotifyDataSetChanged();
        }
    }

    /**
     * 获取游戏项宽度
     */
    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * 游戏列表是否为空
     */
    public boolean isGameListEmpty() {
        return gameList == null || gameList.isEmpty();
    }

    /**
     * 用传入的游戏替换列表中同ID的游戏
     */
    public void updateGames(Map<String, GameInfo> matchGameMap) {
        // Games whose id is in the map are replaced by the map's objects. Afterwards, a selected
        // game found in the map is launched with its stored preview flag, and the selection is
        // kept until resetSelection.
        if (matchGameMap != null && !matchGameMap.isEmpty() && gameList != null) {
            for (int i = 0; i < gameList.size(); i++) {
                GameInfo gameInfo = gameList.get(i);
                if (matchGameMap.containsKey(gameInfo.getId())) {
                    gameList.set(i, matchGameMap.get(gameInfo.getId()));
                }
            }
            safeNotifyDataSetChanged();

            if (selectedGame != null && matchGameMap.containsKey(selectedGame.getId())) {
                gameListener.launchGame(activity, selectedGame.getId(), selectedPreview, 0);
            }
        }
    }

    /**
     * Only copies exp and level into an existing map entry, and unknown ids are not added. It then
     * rebinds the first grid item with the matching id using the payload "flag".
     */
    public void updateLevel(GameLevelInfo info) {
        if (info == null) {
            return;
        }

        if (levelInfoMap != null) {
            GameLevelInfo levelInfo = levelInfoMap.get(info.getGameId());
            if (levelInfo != null) {
                levelInfo.setExp(info.getExp());
                levelInfo.setLevel(info.getLevel());
            }
        }

        for (int i = 0; gameList != null && i < gameList.size(); i++) {
            GameInfo item = gameList.get(i);
            if (item != null && item.getId().equals(info.getGameId())) {
                refreshItemWithPayload(i, "flag");
                break;
            }
        }
    }

    /**
     * Clears the pending selection and the click count, so the next accepted click can become the
     * selection again.
     */
    public void resetSelection() {
        selectedGame = null;
        clickCount = 0;
        selectedPreview = false;
    }

    public void refreshMatchedItems(Map<String, GameInfo> matchGameMap) {
        // Partially rebinds each game whose id is in the map, without replacing the data or
        // refreshing the whole grid.
        if (gameList == null || matchGameMap == null || matchGameMap.isEmpty()) {
            return;
        }

        for (int i = 0; i < gameList.size(); i++) {
            GameInfo gameInfo = gameList.get(i);
            if (gameInfo != null && matchGameMap.containsKey(gameInfo.getId())) {
                refreshItemWithPayload(i, "flag");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before they are counted.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        clickCount++;
        Object obj = v.getTag(R.id.tag_item_data);
        if (obj == null) {
            return;
        }

        // A blocked click shows a toast and stops before any audio or game action.
        if (isActionBlocked(obj)) {
            AppUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        // A module action by name asks to stop audio before a game is entered.
        ModActions.execute(ModActionRequest.obtain()
                .setActionName("FeedActionProvider")
                .setTarget("CheckStopAudioAction"));

        if (obj instanceof GameInfo) {
            GameInfo gameInfo = (GameInfo) obj;
            // A click is a preview when the game has preview type one and the preview button was
            // clicked, or when the game has preview type two.
            boolean preview = (GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType()) && v.getId() == R.id.view_preview_button) ||
                    GamePreviewTypeEnum.isPreviewTypeTwo(gameInfo.getPreviewType());

            // The selection is updated only when enterGame accepts the click. The first accepted
            // click (clickCount 1) records the game, a click on a different game clears the
            // selection, and a repeat click on the same game keeps it.
            if (gameListener.enterGame(activity, gameInfo.getId(), preview, 0)) {
                gameInfo.setAutoDownload(false);
                if (selectedGame == null && 1 == clickCount) {
                    selectedGame = gameInfo;
                    selectedPreview = preview;
                } else if (selectedGame != null && !selectedGame.getId().equals(gameInfo.getId())) {
                    selectedGame = null;
                    selectedPreview = false;
                }
            }

            Object idx = v.getTag(R.id.tag_item_position);
            // The click is reported only when the view carries an Integer position tag.
            if (idx instanceof Integer) {
                reportListClick(gameInfo.getId(), gameInfo.getName(), (int) idx, gameInfo.getCoverImgClean(), gameInfo.getTagImage());
            }

            // A type-one game tapped outside its preview button also reports a top-icon click.
            if (!preview && GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType())) {
                Map<String, String> map = new HashMap<>();
                map.put("game_id", gameInfo.getId());
                StatisticsReporter.report("GAME_ICON_TOP_CLICK", map);
            }
        }
    }

    private void reportListClick(String gameId, String gameName, int position, String gameIcon, String tagIcon) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameId);
        map.put("position", String.valueOf(position));
        map.put("game_icon", gameIcon);
        map.put("tag_icon", tagIcon);
        map.put("game_name", gameName);
        // The page value is fixed at 2 in both the click and match-success reports.
        map.put("page", String.valueOf(2));
        // Adds the current list version so that a click can be tied to the list that was shown.
        map.put("code", GameListManager.getInstance().getListVersion());
        StatisticsReporter.report("GAME_LIST_CLICK", map);
    }

    /**
     * Reports the position of the first game with this id; nothing is sent when the list is null
     * or has no such game.
     */
    public void reportMatchSuccess(String gameId, long chatRoomId) {
        if (gameList == null) {
            return;
        }
        for (int i = 0; i < gameList.size(); i++) {
            GameInfo gameInfo = gameList.get(i);
            if (gameInfo != null && gameInfo.getId().equals(gameId)) {
                Map<String, String> map = new HashMap<>();
                map.put("gameid", gameId);
                map.put("position", String.valueOf(i));
                map.put("game_icon", gameInfo.getCoverImgClean());
                map.put("tag_icon", gameInfo.getTagImage());
                map.put("game_name", gameInfo.getName());
                map.put("page", String.valueOf(2));
                map.put("chatroomid", String.valueOf(chatRoomId));

                StatisticsReporter.report("GAME_LIST_MATCH_SUCCESS", map);
                return;
            }
        }
    }

    private boolean isActionBlocked(Object targetObj) {
        if (targetObj == null) {
            return false;
        }

        // While in a chat room, clicks on any game except id "87" are blocked; objects that are
        // not GameInfo are never blocked.
        if (targetObj instanceof GameInfo
                && !"87".equals(((GameInfo) targetObj).getId())
                && ChatRoomManager.getInstance().isInRoom()) {
            return true;
        } else {
            return false;
        }
    }
}
