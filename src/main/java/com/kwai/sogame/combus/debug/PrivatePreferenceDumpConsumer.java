package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Receives the private dump string. A non-String item fails the cast. It only shows a toast and
 * does not display the text.
 */
class PrivatePreferenceDumpConsumer implements Consumer {

    final XActivity.DebugMenuAdapter owner;

    PrivatePreferenceDumpConsumer(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Object preferenceDump) throws Exception {
        logPrivatePreferenceDumped((String) preferenceDump);
    }

    public void logPrivatePreferenceDumped(@NonNull String preferenceDump) throws Exception {
        AppUtils.showToast("完成dump private preference");
    }
}
