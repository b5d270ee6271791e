/*
 * Callbacks a skin list view gives its presenter: it receives the loaded skin data, or null on
 * failure, and supplies the lifecycle transformer that bounds the load.
 */
package com.kwai.sogame.subbus.game.skin.presenter;

import com.kwai.sogame.subbus.game.skin.data.GameSkinData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IGameSkinBridge {
    //方法必须实现
    void getGameSkinData(GameSkinData data);

    LifecycleTransformer bindUntilEvent();

    // Also implemented by GameSkinActivity and called by its presenter.
    void onGetSkinList(GameSkinListResponse gameSkinListResponse);

    void onSkinSelected(String gameId, int skinId);

    com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(ActivityEvent event);
}
