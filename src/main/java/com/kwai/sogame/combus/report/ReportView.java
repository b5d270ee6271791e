/*
 * Callback contract the presenter uses to deliver results and to bind its stream to the view's
 * lifecycle.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.PacketResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ReportView {

    void onReportResult(PacketResult result);

    LifecycleTransformer lifecycleProvider();
}
