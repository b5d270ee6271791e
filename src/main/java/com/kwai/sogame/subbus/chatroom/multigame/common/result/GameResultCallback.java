package com.kwai.sogame.subbus.chatroom.multigame.common.result;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * What a chat-room game screen is told about the game's end: the result (pushed or fetched), the
 * user a gift goes to, the share data, and the lifecycle the requests end with.
 */
public interface GameResultCallback {

    void onGameResult(GameResultData result, boolean refresh);

    void setGiftTargetUserId(long userId);

    void onShareInfo(ThirdPartyShareInfo info);

    LifecycleTransformer getLifecycle();
}
