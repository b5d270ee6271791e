/*
 * Declares the callbacks a chat-room draw-and-guess screen implements: three re-declared from its
 * base bridge, plus game-status sync and rule text.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.bridge;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameBridge;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IChatDrawGuessBridge extends BaseChatMultiGameBridge {

    @Override
    void onFetchThirdPartyShareInfo(ThirdPartyShareInfo shareInfo);

    @Override
    void onReadyResponse(boolean ready);

    @Override
    LifecycleTransformer bindUntilEvent();

    void onSyncGameStatus(GameStatusInfo gameStatusInfo);

    void onFetchRuleData(String data);

}
