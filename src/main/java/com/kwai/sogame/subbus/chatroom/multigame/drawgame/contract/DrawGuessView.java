/*
 * Callbacks a draw-and-guess drawing view receives: loading state, share info, game status and
 * text messages. Three of the methods re-declare supertype methods with @Override, and
 * getLifecycle returns a raw LifecycleTransformer.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseDrawView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface DrawGuessView extends BaseDrawView {

    @Override
    void setLoading(boolean loading);

    @Override
    void onShareInfo(ThirdPartyShareInfo shareInfo);

    void onGameStatus(GameStatData drawData);

    void showMessage(String msg);

    @Override
    LifecycleTransformer getLifecycle();
}
