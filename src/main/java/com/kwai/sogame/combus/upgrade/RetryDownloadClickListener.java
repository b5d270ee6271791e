/*
 * Button handler installed after a failed download; a click restarts the download through the
 * manager's network check, using the context captured when the handler was made.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;
import android.view.View;

class RetryDownloadClickListener implements View.OnClickListener {

    final UpgradeManager manager;
    final Context context;

    RetryDownloadClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        manager.startDownloadWithNetworkCheck(context);
    }
}
