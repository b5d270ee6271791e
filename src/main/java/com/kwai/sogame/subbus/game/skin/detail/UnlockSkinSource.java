/*
 * Blocking source for the unlock chain: it calls GameSkinFetcher.unlockSkin with the id, key and
 * position given to unlockSkin and emits the result once. A null result becomes an error that goes
 * to UnlockErrorConsumer, while a failed but non-null result is emitted normally.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.biz.GameSkinFetcher;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UnlockSkinSource implements ObservableOnSubscribe<PbResult<UnlockNewSkinData>> {
    final GameSkinDetailPresenter presenter;
    final int id;
    final String key;
    final int position;

    UnlockSkinSource(GameSkinDetailPresenter presenter, int id, String key, int position) {
        this.presenter = presenter;
        this.id = id;
        this.key = key;
        this.position = position;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<UnlockNewSkinData>> e) throws Exception {
        PbResult<UnlockNewSkinData> result = GameSkinFetcher.unlockSkin(id, key, position);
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
