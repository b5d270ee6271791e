/*
 * Background check of whether the entry should be shown: runs the entrance action synchronously
 * and, when it returns a Boolean that differs from entryEnabled, stores it and posts a visibility
 * refresh to the main thread.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.modularization.ActionBuilder;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModularizationManager;

class SyncEntranceRunnable implements Runnable {
    final SquareHeaderController controller;
    SyncEntranceRunnable(SquareHeaderController controller){
        this.controller = controller;
    }

    @Override
    public void run() {

        ModActionResult result = ModularizationManager.getInstance().execute(ActionBuilder.create()
                .provider("DiandianActionProvider")
                .action("SyncGetDisplayEntranceAB"));
        if (result != null && result.isSuccess()) {
            // Null or non-Boolean data leaves the flag unchanged.
            if (result.getData() != null && result.getData() instanceof Boolean) {
                if (controller.entryEnabled != (boolean) result.getData()) {
                    // The flag is written here, off the main thread, before the refresh is posted;
                    // an unchanged value posts nothing.
                    controller.entryEnabled = (boolean) result.getData();
                    AppContext.getMainHandler().post(new UpdateButtonRunnable(this));
                }
            }
        }
    }
}
