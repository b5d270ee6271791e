/*
 * Subscription callback for the main-heap dump stream. It shows a start toast when subscribed, and
 * in the menu's chain this runs on the main thread before the dump begins.
 */
package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class StartConsumer implements Consumer<io.reactivex.disposables.Disposable> {

    final XActivity.DebugMenuAdapter adapter;

    StartConsumer(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
        AppUtils.showToast((CharSequence)"开始dump main process heap...");
    }
}
