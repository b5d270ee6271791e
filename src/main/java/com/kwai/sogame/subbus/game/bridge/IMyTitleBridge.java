/*
 * Callback contract for a title view, whose argument types match those GameRankBiz's title calls
 * return or take, plus a generic transformer.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.subbus.game.data.GameUserTitleResponseData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IMyTitleBridge {

    <T> LifecycleTransformer<T> bindUntilEvent();

    void onFetchMyTitle(GameUserTitleResponseData myTitleData);

    void onUseMyTitleSucc(long titleId);

    void onClearMyTitleSucc();
}
