/*
 * Runs the blocking describe call when subscribed, on the io scheduler that WhoSpyPresenter
 * chooses. It emits at most one result and then completes.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DescribeSource implements ObservableOnSubscribe<PbResult<WhoSpyUserInfo>> {
    final WhoSpyPresenter presenter;
    final String roomId;
    final String text;

    DescribeSource(WhoSpyPresenter presenter, String roomId, String text) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<WhoSpyUserInfo>> e) throws Exception {
        PbResult<WhoSpyUserInfo> result = WhoSpyApi.sendDescribe(roomId, text);
        // The call may return after the subscriber has gone. Checking disposal here keeps anything
        // from being emitted to a disposed stream.
        if (e.isDisposed()) {
            return;
        }

        // A null result emits nothing but still completes, so DescribeConsumer is never called
        // with null.
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
