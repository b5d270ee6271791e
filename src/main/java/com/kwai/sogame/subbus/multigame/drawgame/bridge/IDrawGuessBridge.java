/*
 * Callback contract through which draw-and-guess results reach the game's UI; it extends
 * BaseMultiGameBridge. Its methods mirror what the request and parse classes produce, such as
 * GameStatusInfo, PickWords, and a guess's UserInfo with server time. It also adds short-toast
 * helpers that take either literal text or a string resource id.
 */
package com.kwai.sogame.subbus.multigame.drawgame.bridge;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.multigame.base.BaseMultiGameBridge;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWords;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.UserInfo;

public interface IDrawGuessBridge extends BaseMultiGameBridge {

    void onFetchRuleData(String content);

    void onSyncGameStatus(GameStatusInfo statusInfo);

    /**
     * Receives the two fields of GuessResponseData as separate arguments.
     */
    void onGuessWordResult(UserInfo userInfo, long serverTime);

    void onFetchThirdPartyShareInfo(ThirdPartyShareInfo info);

    void showBridgeToastShort(String content);

    void showBridgeToastShort(int resId);

    void onSendLikeResponse(int status, PictureRecord pictureRecord, boolean relatedMsgSuccess);

    void onFetchWordResponse(PickWords pickWords);

    void onSavePicComplete(long drawerUid, String topic, String shareIconUrl,
                           PictureRecord pictureRecord, String videoHash);
    void onPickResponse(String word, boolean isSend);
}
