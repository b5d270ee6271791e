/*
 * Observable source that builds home data from the cached grouped game list for the presenter's
 * mode and emits it once. When building yields null, it errors with the load state as the message
 * instead.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class RecommendGameSource implements ObservableOnSubscribe<GameHomeData> {

    final GameHomePresenter2 presenter;

    RecommendGameSource(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameHomeData> s) throws Exception {
        // The state is captured before loading so the error message reflects this subscription's
        // starting state.
        int state = GameListManager.getInstance().getLoadState();

        List<GameGroupInfo> list = GameListManager.getInstance().loadGameCenterList(presenter.mode);
        GameHomeData data = presenter.buildHomeData(list);

        // A null result errors with the state as a decimal string; for example, state 1 gives the
        // message "1". Once disposed, nothing is emitted.
        if (data == null || s.isDisposed()) {
            if (!s.isDisposed()) {
                s.onError(new Throwable(String.valueOf(state)));
            }
        } else {
            s.onNext(data);
            s.onComplete();
        }
    }
}
