/*
 * Screen contract for a draw game in the multi-game flow: it restates three MultiGameView methods,
 * giving getRxLifecycle a LifecycleTransformer return type, and adds showing game status and a
 * text message.
 */
package app.core;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface DrawGameView extends MultiGameView {
    @Override
    LifecycleTransformer getRxLifecycle();

    void showGameStatus(GameStatData statData);

    @Override
    void onReadyChanged(boolean i);

    @Override
    void onShareInfoLoaded(ThirdPartyShareInfo shareInfo);

    void showMessage(String msg);
}
