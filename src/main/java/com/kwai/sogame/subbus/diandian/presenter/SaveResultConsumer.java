/*
 * Delivers the outcome of a save started in MyCardPresenter.saveImage. On the main thread it hides
 * the progress shown before the save and passes the success flag to the view, and it skips both if
 * the view is gone.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

class SaveResultConsumer implements Consumer<Boolean> {

    final MyCardPresenter presenter;

    SaveResultConsumer(MyCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean isSuccess) throws Exception {
        applySaveResult(isSuccess);
    }

    public void applySaveResult(Boolean isSuccess) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().hideProgress();
            presenter.viewRef.get().onSaveResult(isSuccess);
        }
    }
}
