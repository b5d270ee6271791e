/*
 * Error handler for the card loading stream; it ignores the throwable, so failures leave the view
 * untouched.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

class DiandianErrorConsumer implements Consumer<Throwable> {

    final DiandianPresenter presenter;

    DiandianErrorConsumer(DiandianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable t) throws Exception {
    }
}
