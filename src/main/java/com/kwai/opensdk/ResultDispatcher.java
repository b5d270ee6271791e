package com.kwai.opensdk;

final class ResultDispatcher implements ResultListener
{
    @Override
    public final void onResult(final boolean success, final int launchMode, final long duration) {
        ReportData data;
        if (success) {
            data = new LaunchReportData();
            ((LaunchReportData)data).setLaunchMode(launchMode);
        }
        else {
            data = new QuitReportData();
            ((QuitReportData)data).setDuration(duration);
        }
        ReportFacade.report(data);
    }
}
