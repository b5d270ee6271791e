/*
 * On any broadcast, retries a pending log upload only when a stored flag is set and the network is
 * connected.
 */
package com.kwai.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.PrefsHelper;

final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is read through LogManager.context rather than the receiver's context, and a
        // missing key counts as 0, so no retry happens.
        if (PrefsHelper.getInt(LogManager.context, "KEY_NEED_UPLOAD_LOG", 0) != 0 && NetworkUtils.isConnected(context)) {
            LogManager.retryPendingUpload();
        }
    }
}
