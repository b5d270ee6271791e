/*
 * Delivers the boolean from applyUnfreeze to the view as onUnlockResult, and does nothing once the
 * weakly held view is gone.
 */
package com.kwai.sogame.combus.antispam.presenter;

import io.reactivex.functions.Consumer;

class UserConsumer implements Consumer<Boolean> {

    final AppealPresenter presenter;

    UserConsumer(AppealPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        if(presenter.mView == null || presenter.mView.get() == null){
            return;
        }
        presenter.mView.get().onUnlockResult(result);
    }
}
