/*
 * Shows the user's game skins in a three-column grid, with an empty view for the loading, empty
 * and retry states. onCreate builds the views, then creates the presenter and starts the load.
 * showSkinList takes the result, fills the grid or shows the empty tip, and then opens the detail
 * of a matching new skin. Helper listeners in this package share skinData, presenter and
 * emptyView.
 */
package com.kwai.sogame.subbus.game.skin;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.game.skin.adapter.GameSkinCollectAdapter;
import com.kwai.sogame.subbus.game.skin.listener.SkinCallback;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinListPresenter;
import com.kwai.sogame.subbus.game.skin.detail.GameSkinListView;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinInfoFragment;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSkinActivity extends BaseFragmentActivity implements GameSkinListView {

    private TitleBarStyleA titleBar;
    private RecyclerView skinRecyclerView;
    GlobalEmptyView emptyView;
    private GameSkinCollectAdapter collectAdapter;

    /**
     * GameSkinCollectListener sets this each time a game tile opens its list.
     */
    GameSkinListFragment skinListFragment;
    private GameSkinInfoFragment skinInfoFragment;

    /**
     * Holds the latest loaded data, which may be null; GameSkinSelectHandler reads it and updates
     * skin statuses inside it.
     */
    GameSkinListData skinData;
    /**
     * Created in onCreate and reused by GameSkinRetryListener to reload the list.
     */
    GameSkinListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_game_skin);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // The views must exist before loading starts, because showSkinList writes to the adapter
        // and the empty view.
        initViews();
        dismissLoadingDialog();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.getTitle().setText(getResources().getString(R.string.game_skin));
        titleBar.getLeftButton().setOnClickListener(new GameSkinCloseListener(this));

        skinRecyclerView = findViewById(R.id.game_skin_collect_rv);
        collectAdapter = new GameSkinCollectAdapter();
        // collectListener is set by a field initializer, so it already has a value here even
        // though it is declared lower in the class.
        collectAdapter.setListener(collectListener);
        skinRecyclerView.setAdapter(collectAdapter);
        GridLayoutManager emotionGridLayoutManager = new GridLayoutManager(this, 3);
        skinRecyclerView.setLayoutManager(emotionGridLayoutManager);
        skinRecyclerView.setItemAnimator(null);
        // The grid stays hidden until showSkinList receives a non-empty list.
        skinRecyclerView.setVisibility(View.GONE);

        emptyView = findViewById(R.id.empty_view);
        emptyView.showLoading();
        // Clears any click handler on the view itself, so retrying goes only through the action
        // button.
        emptyView.setOnClickListener(null);
        emptyView.setActionClickListener(new GameSkinRetryListener(this));
    }

    /**
     * Creates the presenter and starts loading the skin list; no dialog is touched here.
     */
    private void dismissLoadingDialog() {
        presenter = new GameSkinListPresenter(this);
        presenter.loadGameSkinList();
    }

    @Override
    public void showSkinList(GameSkinListData skinData) {
        // Returns early if the views are not built, which leaves skinData unchanged.
        if (collectAdapter == null || emptyView == null) {
            return;
        }
        // Stored even when null, replacing any earlier result.
        this.skinData = skinData;
        if (skinData != null) {
            List<GameSkin> skins = skinData.getGameSkins();
            if (skins != null && !skins.isEmpty()) {
                skinRecyclerView.setVisibility(View.VISIBLE);
                collectAdapter.setSkins(skins);
                emptyView.setVisibility(View.GONE);
            } else {
                // A non-null result with no skins gets the same empty tip as a null result.
                showEmptySkinTip();
            }
        } else {
            showEmptySkinTip();
        }
        // Runs for every accepted result, including null or empty ones, where it finds nothing to
        // open.
        highlightSelectedSkin(skinData);
    }

    private void showEmptySkinTip() {
        skinRecyclerView.setVisibility(View.GONE);
        emptyView.showTextWithActionAndIcon(getString(R.string.game_no_skin_tip), getString(R.string.refresh), R.drawable.default_empty_noskin);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 如有新皮肤，则直接打开其详情
     */
    private void highlightSelectedSkin(GameSkinListData skinData) {
        if (skinData == null) {
            return;
        }
        if (skinData.getNewSkin() != null && skinData.getGameSkins() != null) {
            // Matching is by game ID first, then by skin ID among that game's skins.
            String gameId = skinData.getNewSkin().getGameId();
            for (GameSkin skin : skinData.getGameSkins()) {
                if (!skin.getGameId().equals(gameId)) {
                    continue;
                }
                List<GameSkinInfo> infos = skin.getSkinInfos();
                if (infos != null && !infos.isEmpty()) {
                    for (GameSkinInfo info : infos) {
                        if (skinData.getNewSkin().getSkinId() == info.getSkinId()) {
                            // Opens and reports only the first match, with position 2, then stops
                            // searching.
                            openSkinInfo(info, 2);
                            reportSkinOpen(info, 2);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stacks the detail fragment over android.R.id.content and hands it selectCallback; the
     * returned fragment is kept in skinInfoFragment.
     */
    public void openSkinInfo(GameSkinInfo skinInfo, int position) {
        skinInfoFragment = GameSkinInfoFragment.show(this, android.R.id.content, skinInfo, position, selectCallback);
    }

    private SkinCallback selectCallback = new GameSkinSelectHandler(this);

    private GameSkinCollectAdapter.OnSkinClickListener collectListener = new GameSkinCollectListener(this);

    @Override
    public LifecycleTransformer lifecycleProvider() {
        // Rx streams bound with this transformer are ended when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void reportSkinOpen(GameSkinInfo skinInfo, int position) {
        if (skinInfo == null) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("game_id",skinInfo.getExtraText());
        params.put("skin_id",String.valueOf(skinInfo.getSkinId()));
        // The checks run in the order used, locked, owned, giving status 2, 3 or 1; the first true
        // check wins, and if none holds, no status key is sent.
        if (GameSkinStatusEnum.isUsed(skinInfo.getStatus())) {
            params.put("status",String.valueOf("2"));
        } else if (GameSkinStatusEnum.isLocked(skinInfo.getStatus())) {
            params.put("status",String.valueOf("3"));
        } else if (GameSkinStatusEnum.isOwned(skinInfo.getStatus())){
            params.put("status",String.valueOf("1"));
        }
        params.put("position", String.valueOf(position));
        StatisticsReporter.reportEvent("GAME_SKIN_OPEN_SKIN_INFO",params);
    }
}
