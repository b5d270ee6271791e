/*
 * Blocking source for the use-skin chain: it fetches skin info for the given id, key and position
 * with the last argument set to true. It emits the result without checking it, and
 * ShareResultConsumer checks isSuccess later.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UseSkinSource implements ObservableOnSubscribe<PbResult> {
    final GameSkinDetailPresenter presenter;
    final int id;
    final String key;
    final int position;

    UseSkinSource(GameSkinDetailPresenter presenter, int id, String key, int position) {
        this.presenter = presenter;
        this.id = id;
        this.key = key;
        this.position = position;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult result = GameDataManager.getInstance().fetchSkinInfo(id, key, position, true);
        // Nothing is emitted once the subscriber has disposed.
        if (!e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}
