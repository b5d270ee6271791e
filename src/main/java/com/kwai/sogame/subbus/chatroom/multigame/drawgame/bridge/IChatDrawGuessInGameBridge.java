/*
 * Declares the callbacks an in-game draw-and-guess screen implements on top of its base in-game
 * bridge. They cover toasts by text or int id, status sync and share info, and results for word
 * fetching, picking, guessing, likes and picture saving.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.bridge;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameInGameBridge;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWords;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.UserInfo;

public interface IChatDrawGuessInGameBridge extends BaseChatMultiGameInGameBridge {
    void showBridgeToastShort(String msg);

    void showBridgeToastShort(int id);

    void onSyncGameStatus(GameStatusInfo gameStatusInfo);

    void onFetchThirdPartyShareInfo(ThirdPartyShareInfo shareInfo);

    void onFetchWordResponse(PickWords pickWords);

    void onPickResponse(String word, boolean success);

    void onGuessWordResult(UserInfo userInfo, long gameId);

    void onSendLikeResponse(int result,PictureRecord pictureRecord, boolean isLiked);

    /**
     * Here gameId is a String, while onGuessWordResult takes it as a long, so the two callbacks do
     * not share one type for it.
     */
    void onSavePicComplete(long requestId, String userPicUrl,String gameId,PictureRecord pictureRecord,String path);
}
