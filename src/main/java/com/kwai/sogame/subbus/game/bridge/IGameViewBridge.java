package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.combus.rx.IFragmentBindLifecycle;
import com.kwai.sogame.subbus.game.data.GameDiandianInfo;

/**
 * 与UI相关的逻辑放这里
 */
public interface IGameViewBridge extends IFragmentBindLifecycle {
    /**
     * Shared by the home and list bridges, so changes here affect both.
     */
    void setDiandianData(GameDiandianInfo gameDiandianInfo);

    void setMatchUserNum(int waitUserNum);
}
