/*
 * Handles a failed ProfileEditPresenter.saveProfile: any failure, whether from the upload, the
 * update or a null result, makes the live view show its save-failed state.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SaveErrorConsumer implements Consumer<Throwable> {
    final ProfileEditPresenter owner;

    SaveErrorConsumer(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        handleSaveError(throwable);
    }

    public void handleSaveError(@NonNull Throwable throwable) throws Exception {
        // The throwable is not inspected, and nothing is shown once the view has been collected.
        if (owner.isViewAlive()) {
            owner.viewRef.get().showSaveFailed();
        }
    }
}
