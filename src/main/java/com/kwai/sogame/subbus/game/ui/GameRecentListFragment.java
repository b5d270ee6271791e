/*
 * Recent-games list that reuses GameListFragment but supplies a GameListPresenter as its
 * presenter.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.subbus.game.match.GameCenterPresenter;
import com.kwai.sogame.subbus.game.match.GameListPresenter;

public class GameRecentListFragment extends GameListFragment {

    @Override
    protected GameCenterPresenter createPresenter() {
        return new GameListPresenter(this);
    }
}
