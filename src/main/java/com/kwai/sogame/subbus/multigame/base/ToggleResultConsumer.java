/*
 * Rx success callback that turns a PbResult into the frozen state of the presenter's view, and
 * does nothing when the view is gone.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class ToggleResultConsumer implements Consumer {

    final MultiGamePresenter presenter;
    final boolean invert;

    ToggleResultConsumer(MultiGamePresenter presenter, boolean invert) {
        this.presenter = presenter;
        this.invert = invert;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleResult((PbResult) o);
    }

    public void handleResult(PbResult result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        // A null result counts as a failure. Without invert, frozen is true on failure; with
        // invert, it is true on success. For example, a successful result with invert false
        // unfreezes the view.
        boolean success = (null != result && result.isSuccess());
        boolean frozen = invert ? success: !success;
        presenter.viewRef.get().setFrozen(frozen);
    }
}
