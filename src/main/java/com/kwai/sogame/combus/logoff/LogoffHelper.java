/*
 * Entry points for logging off. Both public methods run LogoffTask on the IO scheduler and deliver
 * its outcome on the main thread; they differ only in whether a loading dialog is shown. The same
 * dialog, or null, is handed to both the error and the completion callbacks, so either can dismiss
 * it. WebView cookie clearing also lives here, and LogoffTask reaches it through clearCookies.
 */
package com.kwai.sogame.combus.logoff;

import android.app.Activity;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.ui.LoadingDialog;

import io.reactivex.Observable;

public class LogoffHelper {

    static void clearCookies() {
        clearWebViewCookies();
    }

    public static void logoff(Activity context) {
        startLogoff(context, true);
    }

    public static void logoffSilently(Activity context) {
        startLogoff(context, false);
    }

    private static void startLogoff(Activity context, boolean showMaskLoading) {
        // Created on the calling thread before subscribing; it is null in silent mode, and both
        // callbacks check for that.
        LoadingDialog dialog = showMaskLoading ? LoadingDialog.showWithMessage(context, context.getResources()
                .getString(R.string.logoffing), false) : null;
        // LogoffTask emits no items, so only the error or the completion callback does real work.
        io.reactivex.Observable
                .create(new LogoffTask())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new LogoffSuccessConsumer(), new LogoffErrorConsumer(dialog), new LogoffCompleteAction(dialog));
    }

    private static void clearWebViewCookies() {
        try {
            // Must run before CookieSyncManager.getInstance() is used on the pre-Lollipop path.
            CookieSyncManager.createInstance(AppContext.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Pre-Lollipop versions remove cookies synchronously and then sync. Newer versions
            // remove them asynchronously and flush in CookieFlushCallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.removeAllCookies(new CookieFlushCallback());
            }
        } catch (Exception e) {
            Logger.e("clearWebViewCookies e=" + e.getMessage());
        }
    }
}
