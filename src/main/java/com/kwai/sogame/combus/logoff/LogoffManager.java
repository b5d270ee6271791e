/*
 * Logs the user out, as either a kickoff or a logoff, showing a progress dialog while cleanup runs
 * on an IO thread. The cleanup clears WebView cookies and kills other processes. It posts one
 * event before the account is cleared and another after, stops the link client, work queues and
 * threads, and marks the app to restart. When the cleanup completes, the main thread dismisses the
 * dialog, tells activities to finish and kills this process.
 */
package com.kwai.sogame.combus.logoff;

import android.app.Activity;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppWorkQueueManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.logoff.event.LogoffingHasClearedAccountInfoEvent;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.LoadingJumpProgressDialog;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class LogoffManager {

    /**
     * Runs the same flow as logoff; the only difference is the boolean passed to logoffImpl.
     */
    public static void kickoff(Activity activity) {
        logoffImpl(activity, true);
    }

    public static void logoff(Activity activity) {
        logoffImpl(activity, false);
    }

    private static void logoffImpl(Activity activity, boolean kickoff) {
        // Shown on the caller's thread before any work starts, and dismissed by the completion or
        // error callback below.
        LoadingJumpProgressDialog dialog = LoadingJumpProgressDialog.show(activity,
                activity.getResources().getString(R.string.logoffing), false);
        // The body runs on an IO scheduler, and the callbacks are delivered on the main-thread
        // scheduler, so the dialog and activity work stay on the UI thread.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // The cookie helper catches its own exceptions, so a cookie failure does not stop
                // the rest of the sequence.
                clearWebViewCookies();
                BizUtils.killAllNonMainProcessExcludeLinkProcess();
                // 发布 logoff event
                EventBusProxy.post(new LogoffingStillHasAccountInfoEvent());
                // 清空账号相关的信息
                MyAccountManager.getInstance().clearAccount();
                // 停止kwailink
                KwaiLinkClientManager.getInstance().logoff();
                // 发布 已清空账号信息 event
                EventBusProxy.post(new LogoffingHasClearedAccountInfoEvent());
                // 清空线程池内所有的任务
                AppWorkQueueManager.destroy();
                // 销毁所有异步线程
                CustomHandlerThread.destroyAll();
                // 清空广告
                SplashScreenAdsManager.getInstance().cleanResource();

                // 标记下次要自动重启
                AppRestartClient.getInstance().setAppRestartData(AppRestartServerBinder.RESTART_LAUNCH);
                // Completion is the only signal emitted, so it alone triggers the teardown
                // callback below.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<Void>() {
            @Override
            public void accept(Void o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the process is not killed, so the app keeps running with whatever
                // cleanup steps already finished.
                MyLog.e("logoffImpl error" + throwable);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, new io.reactivex.c.a_2() {
            @Override
            public void run() throws Exception {
                // The third subscribe argument runs after a successful onComplete.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 广播关闭所有的activity
                EventBusProxy.post(new FinishActivityEvent());
                // Comes last, after the restart flag was set and the finish event was posted.
                BizUtils.killCurrentProcess();
            }
        });
    }

    static void clearWebViewCookies() {
        try {
            // CookieSyncManager requires createInstance before getInstance, which the pre-Lollipop
            // branch calls.
            CookieSyncManager.createInstance(GlobalData.app());
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } else {
                // On Lollipop and later, removal is asynchronous, and the flush happens in the
                // callback once it is done.
                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean aBoolean) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // 将内存中的cookie持久化
                            CookieManager.getInstance().flush();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The exception is logged and swallowed instead of rethrown, so it never reaches the
            // Rx error path.
            MyLog.e("clearWebViewCookies e=" + e.getMessage());
        }
    }
}
