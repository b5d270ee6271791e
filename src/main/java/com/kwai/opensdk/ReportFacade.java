/*
 * Static entry point over one shared ReportManager. init must run before report, because it
 * creates the database helper and sets the context that enqueueReport and ReportTask depend on.
 */
package com.kwai.opensdk;

import android.content.Context;

final class ReportFacade {
    private static final ReportManager manager = new ReportManager();

    ReportFacade() {
    }

    static void init(Context context, String appId, String channel, String sdkVersion) {
        SdkUtils.initDatabase(context);
        manager.setContext(context);
        manager.setAppId(appId);
        manager.setChannel(channel);
        manager.setSdkVersion(sdkVersion);
    }

    static void setOpenStoken(String openStoken) {
        manager.setOpenStoken(openStoken);
    }

    static void report(ReportData report) {
        manager.enqueueReport(report);
    }
}
