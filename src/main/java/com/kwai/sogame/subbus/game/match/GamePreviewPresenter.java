/*
 * Requests a preview for one game id on the IO scheduler and delivers it on the main thread to a
 * weakly held GameSkinView, bound to that view's lifecycle. GamePreviewSource does the fetch.
 * GamePreviewConsumer or GamePreviewErrorConsumer then update the view.
 */
package com.kwai.sogame.subbus.game.match;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.listener.GameSkinView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class GamePreviewPresenter {

    WeakReference<GameSkinView> view;

    public GamePreviewPresenter(GameSkinView frag) {
        view = new WeakReference<>(frag);
    }

    @SuppressLint("CheckResult")
    public void requestGamePreview(final String gameId) {
        // Null or empty ids are rejected up front with an error log, and no request starts.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("GamePreviewPresenter", "requsetGamePreview -- gameId is empty!");
            return;
        }
        // bindLifecycle below calls view.get() again, so a collected view ends the call here.
        if (view == null || view.get() == null) {
            return;
        }
        Observable.create(new GamePreviewSource(GamePreviewPresenter.this, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new GamePreviewConsumer(GamePreviewPresenter.this), new GamePreviewErrorConsumer(GamePreviewPresenter.this));
    }
}
