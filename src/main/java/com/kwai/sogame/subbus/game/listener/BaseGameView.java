package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.combus.lifecycle.BaseView2;
import com.kwai.sogame.subbus.game.data.GameTextInfo;

/**
 * Shared base for GameHomeView and GameListView.
 */
public interface BaseGameView extends BaseView2 {

    void showTab(int tab);

    void showTextInfo(GameTextInfo textInfo);

}
