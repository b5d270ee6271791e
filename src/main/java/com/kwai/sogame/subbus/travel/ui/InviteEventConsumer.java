/*
 * RxJava consumer that closes the invite accept fragment on a successful PbResult. It holds the
 * fragment weakly, and skips failed results and a collected fragment.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.data.PbResult;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

final class InviteEventConsumer implements Consumer {

    final WeakReference fragmentRef;

    InviteEventConsumer(WeakReference fragmentRef) {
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
            ((TravelInviteAcceptFragment) fragmentRef.get()).close();
        }
    }
}
