/*
 * Loads the user's played-game list on the IO scheduler and delivers it on the main thread,
 * stopping delivery once the fragment is destroyed. Both success and failure end in showGameList,
 * through GameListConsumer3 and GameListErrorConsumer3 respectively.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.listener.GameListView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

public class GameListPresenter extends GameCenterPresenter {

    public GameListPresenter(GameListView view) {
        super(view);
    }

    @Override
    public void startHeartBeatTimer() {
        Observable.create(new GameListSource3(GameListPresenter.this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameListConsumer3(GameListPresenter.this), new GameListErrorConsumer3(GameListPresenter.this));
    }

}
