package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

/**
 * Runs after the heap dump completes and toasts that it is finished.
 */
class CompleteAction implements io.reactivex.c.a_2 {

    final XActivity.DebugMenuAdapter adapter;

    CompleteAction(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() throws Exception {
        AppUtils.toast((CharSequence)"完成dump main process heap");
    }
}
