/*
 * Callback contract for a chat-room multiplayer game, extending the base bridge to receive a game
 * result plus a show flag.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.bridge;

import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameBridge;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

public interface ICommonGameBridge extends BaseChatMultiGameBridge {
    /**
     * 获取到游戏结果
     */
    void onGetGameResult(GameResultData data, boolean show);
}
