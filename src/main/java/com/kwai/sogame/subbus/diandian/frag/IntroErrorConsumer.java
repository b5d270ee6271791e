/*
 * Rx error callback for the intro flag load of CardIntroController; it casts the value to
 * Throwable and ignores it, so a failed load leaves whatever flags were already set.
 */
package com.kwai.sogame.subbus.diandian.frag;

import io.reactivex.functions.Consumer;

class IntroErrorConsumer implements Consumer {

    final DiandianCardFragment.CardIntroController listener;

    IntroErrorConsumer(DiandianCardFragment.CardIntroController listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) throws Exception {
        onError((Throwable) value);
    }

    public void onError(Throwable error) throws Exception {

    }
}
