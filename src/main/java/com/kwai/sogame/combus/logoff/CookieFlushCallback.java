/*
 * Runs once the asynchronous cookie removal finishes and flushes the cookie store, so the deletion
 * is written to persistent storage. The version check limits the call to API 21 and up, where
 * flush exists.
 */
package com.kwai.sogame.combus.logoff;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

final class CookieFlushCallback implements ValueCallback<Boolean> {
    @Override
    public void onReceiveValue(Boolean value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        }
    }
}
