/*
 * Receives a ParseResult from an RxJava stream and, when it reports success, dismisses the
 * destination choice fragment, which is held weakly so a pending result does not keep it alive.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.ParseResult;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

final class TravelDestChoiceResultConsumer implements Consumer<ParseResult> {

    final WeakReference<TravelDestChoiceFragment> reference;

    TravelDestChoiceResultConsumer(WeakReference<TravelDestChoiceFragment> reference) {
        this.reference = reference;
    }

    @Override
    public void accept(ParseResult result) throws Exception {
        handleData(result);
    }

    public void handleData(ParseResult result) {
        // The fragment is only dismissed if it has not been collected; a failed result leaves it
        // open.
        if (result.isSuccess()
                && reference != null && reference.get() != null) {
            reference.get().dismiss();
        }
    }
}
