/*
 * Contract for a preview view that gets level preview data, skin, glory item, subtitle and icon in
 * one callback.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.subbus.game.data.GameLevelPreviewData;
import com.kwai.sogame.subbus.game.data.GamePreviewResponseData;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IGamePreviewBridge {
    void onFetchGamePreview(GameLevelPreviewData previewData, GameSkin gameSkin,
                            GloryItemData gloryItemData, String subtitle, String icon);

    /**
     * The transformer is typed to GamePreviewResponseData, so it can only be composed onto streams
     * of that type.
     */
    LifecycleTransformer<GamePreviewResponseData> bindUntilEvent();
}
