/*
 * Blocking source for the first step of the share chain: it requests share config for the skin,
 * with the skin id sent as a string, and emits the raw result whether or not it succeeded. Only a
 * null result becomes an error, and success is checked later in WebShareSource.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.ShareRequests;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ThirdPartyShareSource implements ObservableOnSubscribe<PbResult<ThirdPartyShareInfo>> {
    final GameSkinDetailPresenter presenter;
    final GameSkinInfo skin;
    ThirdPartyShareSource(GameSkinDetailPresenter presenter, GameSkinInfo skin) {
        this.presenter = presenter;
        this.skin = skin;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<ThirdPartyShareInfo>> e) throws Exception {
        PbResult<ThirdPartyShareInfo> result = ShareRequests.fetchThirdPartyShareInfo(4, 2, String.valueOf(skin.getSkinId()), "");
        // Nothing is emitted once the subscriber has disposed.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }
}
