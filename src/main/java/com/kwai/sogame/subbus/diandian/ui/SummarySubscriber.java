/*
 * Emission source for loadSummary: runs the summary action synchronously and emits its result
 * followed by completion on success, or an error when the result is null or failed.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.modularization.ActionBuilder;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModularizationManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SummarySubscriber implements ObservableOnSubscribe<ModActionResult> {
    final SquareHeaderController controller;
    SummarySubscriber(SquareHeaderController controller){
        this.controller = controller;
    }

    @Override
    public void subscribe(ObservableEmitter<ModActionResult> e) throws Exception {
        ModActionResult result = ModularizationManager.getInstance().execute(ActionBuilder.create()
                .provider("DiandianActionProvider")
                .action("SyncGetDiandianSumaryAction"));

        if (result != null && result.isSuccess()) {
            // Nothing is emitted once the subscriber has disposed, so a cancelled load delivers
            // nothing.
            if (!e.isDisposed()) {
                e.onNext(result);
                e.onComplete();
            }
        } else {
            if (!e.isDisposed()) {
                // The bare Throwable carries no message; the error consumer only learns that the
                // load failed.
                e.onError(new Throwable());
            }
        }
    }
}
