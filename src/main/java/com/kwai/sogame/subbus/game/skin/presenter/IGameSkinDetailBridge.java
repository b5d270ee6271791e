/*
 * Callbacks through which the skin detail presenter reports on the main thread: an applied skin,
 * the three unlock outcomes and prepared share content, where a null ShareInfo means preparation
 * failed.
 */
package com.kwai.sogame.subbus.game.skin.presenter;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.IFragmentBindLifecycle;
import com.kwai.sogame.subbus.game.skin.data.GameSkinUnlockResult;

public interface IGameSkinDetailBridge extends IFragmentBindLifecycle {
    void useSkinSuc(GlobalPBParseResponse response);
    void unlockSkinSuccess(GameSkinUnlockResult gameSkinUnlockResult, String gameId, int skinId);
    void unlockSkinFailure(int errorCode, String msg);
    void unlockSkinError();
    void share(int platform, ShareInfo shareInfo);
}
