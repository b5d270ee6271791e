package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Receives the default dump string. A non-String item fails the cast. It only shows a toast and
 * does not display the text.
 */
class DefaultPreferenceDumpConsumer implements Consumer {

    final XActivity.DebugMenuAdapter owner;

    DefaultPreferenceDumpConsumer(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(@NonNull Object preferenceDump) throws Exception {
        logDefaultPreferenceDumped((String) preferenceDump);
    }

    public void logDefaultPreferenceDumped(@NonNull String preferenceDump) throws Exception {
        AppUtils.showToast("完成dump default preference");
    }
}
