package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.subbus.game.data.GameTextInfo;

/**
 * Shared base for GameHomeView and GameListView.
 */
public interface BaseGameView extends GameLifecycleView {


    /**
     * The jittered count of players matching right now, from the home presenter's heartbeat.
     */
    void showTab(int tab);

    void showTextInfo(GameTextInfo textInfo);

}
