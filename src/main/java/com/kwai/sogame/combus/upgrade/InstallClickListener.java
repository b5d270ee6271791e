/*
 * Handles clicks on the install button of the blocking dialog. It reports a statistics event, then
 * installs the downloaded package directly when unknown apps may be installed. Otherwise it opens
 * the permission screen with request code 8015, which UpgradeManager.onActivityResult answers by
 * resuming the upgrade flow.
 */
package com.kwai.sogame.combus.upgrade;

import android.app.Activity;
import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.permission.PermissionChecker;

class InstallClickListener implements View.OnClickListener {

    final UpgradeManager manager;

    final Activity activity;

    InstallClickListener(UpgradeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report("CHECK_UPGRADE_INSTALL");
        if (PermissionChecker.canInstallUnknownApps(activity)) {
            UpgradeManager.getInstance().installApk(false);
        } else {
            activity.startActivityForResult(PermissionChecker.unknownAppSourcesIntent(activity),
                    8015);
        }
    }
}
