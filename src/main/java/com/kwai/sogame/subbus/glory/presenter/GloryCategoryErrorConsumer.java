/*
 * Error handler for the category load in MyGloryPresenter: it only logs the message under the
 * presenter's tag and never calls the view, so the view keeps whatever it showed before.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GloryCategoryErrorConsumer implements Consumer<Throwable> {
    final MyGloryPresenter presenter;

    GloryCategoryErrorConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
        onError(t);
    }

    public void onError(Throwable t) throws Exception {
        Logger.e("MyGloryPresenter", t.getMessage());
    }
}
