/*
 * Login report with action "login" and no ext data; parsing accepts any input, including null.
 */
package com.kwai.opensdk;

final class LoginReportData extends ReportData {
    @Override
    final String getAction() {
        return "login";
    }

    @Override
    final String getExtData() {
        return null;
    }

    @Override
    final boolean parseExtData(String extData) {
        return true;
    }
}
