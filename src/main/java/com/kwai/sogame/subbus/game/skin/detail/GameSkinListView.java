/*
 * What GameSkinListPresenter needs from its view: a sink for the loaded list, which is null on
 * failure, and a lifecycle transformer for the load chain.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameSkinListView {
    void showSkinList(GameSkinListData skinListData);

    LifecycleTransformer lifecycleProvider();
}
