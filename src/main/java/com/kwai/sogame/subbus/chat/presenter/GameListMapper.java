/*
 * Rx mapping step that returns the received game list unchanged, casting the item to List on the
 * way.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

class GameListMapper implements io.reactivex.functions.Function {
    final BaseChatPresenter presenter;

    GameListMapper(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public Object apply(Object key) throws Exception {
        return passThrough((List) key);
    }

    public List<GameInfo> passThrough(List<GameInfo> list) {
        // The same instance passes through; no copy or filtering happens here.
        return list;
    }
}
