/*
 * Paired with NameConsumer in ProfilePresenter.loadName: any failure, including the
 * NullPointerException from BioOnSubscribe, makes the live view show an empty-string toast.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class NameErrorConsumer implements Consumer<Throwable> {

    final ProfilePresenter owner;

    NameErrorConsumer(ProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        onNameError(throwable);
    }

    public void onNameError(@NonNull Throwable throwable) throws Exception {
        // The throwable itself is neither read nor logged; only the view's liveness decides what
        // happens.
        if (owner.isViewAlive()) {
            owner.viewRef.get().showToast("");
        }
    }
}
