/*
 * Handles a completed ProfileEditPresenter.saveProfile: while the view is alive, it hides loading
 * when the PbResult reports success and shows the save-failed state otherwise.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SaveResultConsumer implements Consumer<PbResult> {

    final ProfileEditPresenter owner;

    SaveResultConsumer(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull PbResult pbResult) throws Exception {
        handleSaveResult(pbResult);
    }

    public void handleSaveResult(@NonNull PbResult result) throws Exception {
        if (owner.isViewAlive()) {
            // A non-null result can still report failure, so failed saves reach the user both here
            // and through SaveErrorConsumer.
            if (result.isSuccess()) {
                owner.viewRef.get().hideLoading();
            } else {
                owner.viewRef.get().showSaveFailed();
            }
        }
    }
}
