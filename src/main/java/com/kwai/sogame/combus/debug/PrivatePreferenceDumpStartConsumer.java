package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Receives the Disposable on subscribe and shows the start toast. It keeps no reference to it, so
 * it cannot cancel the dump.
 */
class PrivatePreferenceDumpStartConsumer implements Consumer {

    final XActivity.DebugMenuAdapter owner;

    PrivatePreferenceDumpStartConsumer(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Object disposable) throws Exception {
        logPrivateDumpStarted((Disposable) disposable);
    }

    public void logPrivateDumpStarted(@NonNull Disposable disposable) throws Exception {
        AppUtils.showToast("开始dump private preference...");
    }
}
