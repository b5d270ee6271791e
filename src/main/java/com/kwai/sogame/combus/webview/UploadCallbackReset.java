/*
 * Runnable that cancels pending file-chooser uploads by handing null to the activity's upload
 * callbacks and clearing them. It does this only when no chooser dialog is showing and the
 * activity is resumed.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.log.Logger;

class UploadCallbackReset implements Runnable {

    final SogameWebViewActivity activity;

    UploadCallbackReset(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While a chooser dialog is open, its pending callbacks are left untouched.
        if (activity.chooserDialog != null || !activity.resumed) {
            return;
        }

        try {
            if (activity.uploadCallback != null) {
                activity.uploadCallback.onReceiveValue(null);
                // Clearing the field after delivering null means each callback is answered only
                // once.
                activity.uploadCallback = null;
            }
            if (activity.uploadCallbacks != null) {
                activity.uploadCallbacks.onReceiveValue(null);
                activity.uploadCallbacks = null;
            }
        } catch (Exception ex) {
            Logger.e("SogameWebViewActivity", "onStart error:" + ex.getMessage());
        }
    }

}
