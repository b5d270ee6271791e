/*
 * Shows the list of game skins and opens a detail panel for a newly granted skin. onCreate builds
 * the views and then creates a GameSkinPresenter, which asks for the list and answers through
 * onGetSkinList. That callback switches between the list and the empty view, then looks up the
 * response's new skin and opens GameSkinShowFragment over the whole content area. The fragment
 * reports a chosen skin back through onSkinSelected, which updates the adapter, so the list and
 * the panel share state only through these two callbacks.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.base.ui.StatusBarUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.data.GameSkinListResponse;
import com.kwai.sogame.subbus.game.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.presenter.GameSkinPresenter;
import com.kwai.sogame.subbus.game.skin.presenter.IGameSkinBridge;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSkinActivity extends BaseFragmentActivity implements IGameSkinBridge, SkinSelectListener {
    private TitleBarStyleA titleBar;
    private MySwipeRefreshListView skinList;
    GlobalEmptyView emptyView;

    private GameSkinListAdapter skinAdapter = null;

    GameSkinPresenter skinPresenter = null;

    /**
     * A null context is ignored. The intent carries no extras, so the screen always loads its list
     * from the presenter.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameSkinActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_skin);
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);

        initViews();
        // Views must exist before the presenter starts, because its callback uses skinAdapter and
        // emptyView; the null guard in onGetSkinList covers a callback that arrives when they are
        // absent.
        initPresenter();
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        skinList = (MySwipeRefreshListView) findViewById(R.id.game_skin_list);
        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);

        titleBar.getTitle().setText(getResources().getString(R.string.game_skin));
        titleBar.getLeftButton().setOnClickListener(new SkinActivityCloseListener(this));

        skinAdapter = new GameSkinListAdapter(this, this, skinList.getRecyclerView());
        skinList.setAdapter(skinAdapter);
        // The list stays hidden until a non-empty response arrives, and pull-to-refresh is off, so
        // the empty view's retry is the only way to reload.
        skinList.setVisibility(View.GONE);
        skinList.setRefreshEnabled(false);

        emptyView.reset();
        // The plain click listener is cleared so that only the retry action responds; it goes to
        // SkinActivityApplyListener.
        emptyView.setOnClickListener(null);
        emptyView.setRetryListener(new SkinActivityApplyListener(this));
    }

    private void initPresenter() {
        skinPresenter = new GameSkinPresenter(this);
        skinPresenter.getGameSkinList();
    }

    @Override
    public void onGetSkinList(GameSkinListResponse gameSkinListResponse) {
        if (skinAdapter == null || emptyView == null) {
            return;
        }

        // The empty-state text, action and icon are set on every response, but the view is made
        // visible only in the empty branch below.
        emptyView.showTextWithActionAndIcon(getString(R.string.game_no_skin_tip), getString(R.string.refresh), R.drawable.default_empty_noskin);

        // For a null response both views keep their current visibility, and markSelectedSkin then
        // returns at once.
        if (gameSkinListResponse != null) {
            List<GameSkin> gameSkins = gameSkinListResponse.getSkins();
            if (gameSkins == null || gameSkins.isEmpty()) {
                // An empty response shows the empty view only when the adapter holds nothing yet,
                // so a list loaded earlier stays on screen.
                if (skinAdapter.isGameListEmpty()) {
                    skinList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                skinAdapter.updateGames(gameSkins);
                skinList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // 有新皮肤时直接展示该皮肤详情
        markSelectedSkin(gameSkinListResponse);
    }

    private void markSelectedSkin(GameSkinListResponse gameSkinListResponse) {
        if (gameSkinListResponse == null) {
            return;
        }
        // The search stops at the first skin whose game id and skin id both match, so at most one
        // detail panel opens per response.
        if (gameSkinListResponse.getNewSkin() != null && gameSkinListResponse.getSkins() != null) {
            List<GameSkin> gameSkins = gameSkinListResponse.getSkins();
            for (GameSkin gameSkin : gameSkins) {
                if (gameSkin.getGameId().equals(gameSkinListResponse.getNewSkin().getGameId())) {
                    List<GameSkinInfo> gameSkinInfos = gameSkin.getSkinInfos();
                    if (gameSkinInfos != null && !gameSkinInfos.isEmpty()) {
                        for (GameSkinInfo gameSkinInfo : gameSkinInfos) {
                            if (gameSkinListResponse.getNewSkin().getSkinId() == gameSkinInfo.getSkinId()) {
                                // Skins arrive nested under their game, so the game id is copied
                                // onto the skin info. The detail panel and the report both read
                                // the game id from the skin info itself.
                                gameSkinInfo.setGameId(gameSkinListResponse.getNewSkin().getGameId());
                                showSkinDetail(gameSkinInfo, 2);
                                reportSkinOpen(gameSkinInfo, 2);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    private void showSkinDetail(GameSkinInfo gameSkinInfo, int from) {
        // The fragment is placed in android.R.id.content, which covers the whole activity. The
        // listener is set after show so that a successful use reaches onSkinSelected.
        GameSkinShowFragment gameSkinShowFragment = GameSkinShowFragment.show(this, android.R.id.content, gameSkinInfo, from);
        gameSkinShowFragment.setSkinListener(this);
    }


    @Override
    public void onSkinSelected(String gameId, int skinId) {

        // An empty game id is dropped, because the adapter keys skin status by game.
        if (skinAdapter == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        skinAdapter.updateSkinStatus(gameId, skinId);
    }


    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(ActivityEvent event) {
        return super.bindUntilEvent(event);
    }

    final void reportSkinOpen(GameSkinInfo mGameSkinInfo, int from) {
        if (mGameSkinInfo == null) {
            return;
        }
        // "status" is added only for the three recognised statuses and is otherwise left out. For
        // example, a status-two skin opened from the new-skin path reports game_id, skin_id,
        // status "2" and position "2".
        Object reportParams = new HashMap<>();
        ((HashMap<String, String>) reportParams).put("game_id", mGameSkinInfo.getGameId());
        ((HashMap<String, String>) reportParams).put("skin_id", String.valueOf(mGameSkinInfo.getSkinId()));
        if (GameSkinStatusEnum.isSkinStatusTwo(mGameSkinInfo.getStatus())) {
            ((HashMap<String, String>) reportParams).put("status", String.valueOf("2"));
        } else if (GameSkinStatusEnum.isSkinStatusThree(mGameSkinInfo.getStatus())) {
            ((HashMap<String, String>) reportParams).put("status", String.valueOf("3"));
        } else if (GameSkinStatusEnum.isSkinStatusOne(mGameSkinInfo.getStatus())) {
            ((HashMap<String, String>) reportParams).put("status", String.valueOf("1"));
        }

        ((HashMap<String, String>) reportParams).put("position", String.valueOf(from));

        StatisticsManager.reportEvent("GAME_SKIN_OPEN_SKIN_INFO", (Map<String, String>) reportParams);
    }


}
