/*
 * Callbacks that ChatDrawGuessPresenter's result consumers call on the main thread, covering share
 * info, game status, gift results and errors. provideLifecycle, which the presenter composes into
 * most of its streams, is inherited from a supertype.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

public interface ChatDrawGuessView extends BaseGameView {
    void showToast(int strId);

    void onShareInfo(ThirdPartyShareInfo shareInfo);

    void onGameStatus(GameStatData drawData);

    void onAnswerResult(String answer, boolean hasKey);

    void onRewardInfo(PickWordsResult words);

    /**
     * GiftResponseConsumer calls this with the gift type it was created with and always passes
     * true for fromMe.
     */
    void onGiftReceived(int type, PictureRecord pictureRecord, boolean fromMe);

    void showErrorMessage(String msg);

    void onGameAction(PlayerInfo action, long serverTime);

    void onUploadSuccess(long targetUid, String word, String image_key, PictureRecord pictureRecord, String matchId);

}
