/*
 * Callback that receives a GenericResult from a report, and supplies an RxLifecycle
 * LifecycleTransformer.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.GenericResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ReportCallback {

    void onReportResult(GenericResult result);

    /**
     * @return 获取LifecycleTransformer
     */
    LifecycleTransformer getLifecycleProvider2();
}
