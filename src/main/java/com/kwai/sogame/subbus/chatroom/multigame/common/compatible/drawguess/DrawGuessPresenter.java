/*
 * Fetches the game status of a draw-and-guess room off the main thread and hands it to a view held
 * only weakly. syncGameStatus wraps GameStatusSource in an Observable and runs it on the io
 * scheduler. The result comes back on the main thread to GameStatusConsumer, or any error to
 * ErrorConsumer. Both consumers are given this presenter and read its viewRef.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess;

import android.annotation.SuppressLint;

import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class DrawGuessPresenter {

    WeakReference<GameStatusView> viewRef;

    public DrawGuessPresenter(GameStatusView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void syncGameStatus(String roomId) {
        // The request is skipped entirely when the view is already gone. The consumer checks again
        // because the reference can clear while the request is running.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug("CompatibleDrawGuessPresenter", "syncGameStatus roomId=" + roomId);
        }
        Observable.create(new GameStatusSource(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new GameStatusConsumer(this), new ErrorConsumer(this));
    }
}
