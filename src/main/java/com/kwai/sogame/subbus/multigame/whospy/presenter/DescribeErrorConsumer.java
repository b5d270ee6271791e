/*
 * Receives errors from the describe request stream and only logs them. The view is not called, so
 * a failed describe leaves the screen unchanged.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class DescribeErrorConsumer implements Consumer<Throwable> {
    final WhoSpyPresenter presenter;

    DescribeErrorConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onDescribeError(throwable);
    }

    public void onDescribeError(Throwable err) throws Exception {
        Logger.e("WhoSpyPresenter describe cancel " + err);
    }
}
