package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.subbus.game.data.GameTextInfo;

/**
 * Shared base for GameHomeView and GameListView.
 */
public interface BaseGameView extends GameLifecycleView {


    void showTextInfo(GameTextInfo textInfo);

}
