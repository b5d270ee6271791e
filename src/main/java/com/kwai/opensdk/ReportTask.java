/*
 * Runs on the report queue: uploads all stored reports plus this one in a single request, then
 * clears the table on success, or on failure stores only this report, because the stored rows are
 * still there.
 */
package com.kwai.opensdk;

import java.util.List;

final class ReportTask extends TimedTask {
    private ReportManager manager;
    private ReportData report;

    ReportTask(ReportManager manager, ReportData report) {
        this.manager = manager;
        this.report = report;
    }

    @Override
    public final void run() {
        List reports = SdkUtils.loadReports();
        reports.add(this.report);
        if (this.manager.uploadReports(reports)) {
            SdkUtils.clearReports();
        } else {
            SdkUtils.saveReport(this.report);
        }
    }
}
