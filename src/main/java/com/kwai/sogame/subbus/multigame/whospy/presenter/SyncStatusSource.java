/*
 * Fetches the game status for one room with a blocking call on subscription, then emits the result
 * once before completing.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SyncStatusSource implements ObservableOnSubscribe<PbResult<WhoSpyGameStat>> {
    final WhoSpyPresenter presenter;
    final String roomId;

    SyncStatusSource(WhoSpyPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<WhoSpyGameStat>> e) throws Exception {
        PbResult<WhoSpyGameStat> result = WhoSpyApi.getGameStat(roomId);
        // The call blocks. Checking disposal afterwards avoids emitting after the view's lifecycle
        // has ended the stream.
        if (e.isDisposed()) {
            return;
        }

        e.onNext(result);
        e.onComplete();
    }
}
