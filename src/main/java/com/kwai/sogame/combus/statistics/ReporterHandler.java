/*
 * A LooperHandler that keeps a reference to its ActionLogReporter and ignores every message; the
 * reporter uses it only through post2.
 */
package com.kwai.sogame.combus.statistics;

import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;

class ReporterHandler extends LooperHandler {
    final ActionLogReporter reporter;
    ReporterHandler(ActionLogReporter reporter, String tag) {
        super(tag);
        this.reporter = reporter;
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
