package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Receives the Disposable on subscribe and shows the start toast. It keeps no reference to it, so
 * it cannot cancel the dump.
 */
class DefaultPreferenceDumpStartConsumer implements Consumer {

    final XActivity.DebugMenuAdapter owner;

    DefaultPreferenceDumpStartConsumer(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Object disposable) throws Exception {
        logDefaultDumpStarted((Disposable) disposable);
    }

    public void logDefaultDumpStarted(@NonNull Disposable disposable) throws Exception {
        AppUtils.showToast("开始dump default preference...");
    }
}
