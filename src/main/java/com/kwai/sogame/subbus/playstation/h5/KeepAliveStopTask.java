/*
 * Background task that, when executed, calls X5WebviewKeepAliveService.stopKeepAlive with the
 * activity.
 */
package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.chat.components.common.task.BackgroundTask;

class KeepAliveStopTask extends BackgroundTask {

    final H5GameX5WebViewActivity activity;

    KeepAliveStopTask(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        X5WebviewKeepAliveService.stopKeepAlive(activity);
    }
}
