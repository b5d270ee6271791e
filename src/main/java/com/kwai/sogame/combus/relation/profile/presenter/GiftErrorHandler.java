/*
 * Error consumer for the gift list request. If the owner's view is still alive it shows a null
 * gift list; otherwise the error is dropped.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.functions.Consumer;

class GiftErrorHandler implements Consumer {
    final ProfileGiftPresenter owner;

    GiftErrorHandler(ProfileGiftPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        handleGiftError((Throwable) throwable);
    }

    public void handleGiftError(Throwable e) throws Exception {
        if (owner.isViewAlive()) {
            owner.viewRef.get().showGifts(null);
        }
    }
}
