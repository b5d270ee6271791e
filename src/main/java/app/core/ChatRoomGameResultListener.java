/*
 * Multi-game view that is also told a match's GameResultData together with a success flag.
 */
package app.core;

import com.kwai.sogame.subbus.chatroom.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

public interface ChatRoomGameResultListener extends MultiGameView {

    void onGameResult(GameResultData resultData, boolean success);
}
