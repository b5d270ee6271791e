/*
 * Reports a failed invite friend load with a request-failed toast. It ignores the throwable and
 * never reads the presenter's view.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.functions.Consumer;

class FriendsLoadErrorConsumer implements Consumer<Throwable> {
    final TravelInvitePresenter presenter;
    FriendsLoadErrorConsumer(TravelInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        onFriendsLoadError(e);
    }

    public void onFriendsLoadError(Throwable e) throws Exception {
        ToastUtils.showToast(R.string.request_failed);
    }
}
