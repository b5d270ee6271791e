package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;
import com.kwai.sogame.subbus.multigame.whospy.data.PlayerInfo2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DescribeSource implements ObservableOnSubscribe<PbResult<PlayerInfo2>> {
    final WhoSpyPresenter presenter;
    final String roomId;
    final String text;

    DescribeSource(WhoSpyPresenter presenter, String roomId, String text) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<PlayerInfo2>> e) throws Exception {
        // Blocking call on the request scheduler. A null result completes without emitting, and a
        // disposed subscriber gets nothing at all, so DescribeConsumer never sees null.
        PbResult<PlayerInfo2> result = WhoSpyApi.sendDescribe(roomId, text);
        if (e.isDisposed()) {
            return;
        }

        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
