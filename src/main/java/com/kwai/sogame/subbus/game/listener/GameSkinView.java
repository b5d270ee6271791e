/*
 * Skin preview view: it shows a level, a skin, a glory item, a nickname and a remark together, and
 * it supplies a GamePreview-typed lifecycle transformer for preview streams.
 */
package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.data.GameLevel;
import com.kwai.sogame.subbus.game.data.GamePreview;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameSkinView {

    void showSkinPreview(GameLevel gameLevel, GameSkin skin, GloryItemData loginGlory, String nickname, String remark);

    LifecycleTransformer<GamePreview> bindPreview();
}
