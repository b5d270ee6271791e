/*
 * RxJava consumer that closes the destination choice fragment when a PbResult succeeds. It holds
 * the fragment through a weak reference, and ignores failures and a cleared reference.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.PbResult;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

final class DestChoiceEventConsumer implements Consumer {

    final WeakReference fragmentRef;

    DestChoiceEventConsumer(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void accept(Object t) throws Exception {
        // Any value that is not a PbResult makes this cast throw a ClassCastException out of
        // accept.
        handleEvent((PbResult) t);
    }

    public void handleEvent(PbResult result) throws Exception {
        if (result.isSuccess() && fragmentRef != null && fragmentRef.get() != null) {
            ((TravelDestChoiceFragment) fragmentRef.get()).closeSelf();
        }
    }
}
