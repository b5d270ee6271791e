/*
 * Completion callback for the main-heap dump stream: when the dump observable completes, it shows
 * a toast about the main process heap dump.
 */
package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

class CompleteAction implements io.reactivex.functions.Action {

    final XActivity.DebugMenuAdapter adapter;

    CompleteAction(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() throws Exception {
        AppUtils.showToast((CharSequence)"完成dump main process heap");
    }
}
