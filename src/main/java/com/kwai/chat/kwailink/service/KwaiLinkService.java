/*
 * Android service hosting the link. onCreate does nothing past super unless the globals are
 * initialised and this is the link process. It then fills in a missing context, optionally
 * installs CrashReporter, initialises AppContext and the SessionManager singleton, and broadcasts
 * a created notice stamped with elapsed realtime to the client package. onStartCommand chooses
 * restart behaviour from today's crash count and LinkSwitch. Binding returns the shared
 * KwaiLinkServiceBinder, and onUnbind sets the unbound flag.
 */
package com.kwai.chat.kwailink.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.base.LinkSwitch;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.CrashCountUtils;

public class KwaiLinkService extends Service {
    @Override
    public void onCreate() {
        long start = SystemClock.elapsedRealtime();
        super.onCreate();
        if (!KwaiLinkGlobals.isInitialized()) {
            return;
        }
        if (!KwaiLinkGlobals.isLinkProcess()) {
            return;
        }
        // The base context is used only when none was set earlier; the broadcast below reads it.
        if (KwaiLinkGlobals.getContext() == null) {
            KwaiLinkGlobals.setContext(getBaseContext());
        }

        if (LinkSwitch.isCrashCountEnabled()) {
            //crash 监听，记录当日 crash 次数
            Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, oldHandler));
        }

        KwaiLinkLogger.logInfo(TAG, "KwaiLinkService onCreate this=" + this);

        KwaiLinkGlobals.resetStartTime();

        // Component utilities are initialized once per process (the app may have done it already).
        if (AppContext.getContext() == null) {
            AppContext.init(getApplicationContext());
        }

        // The result is discarded; the call creates the session singleton during onCreate.
        SessionManager.getInstance();

        //通知 client Service 已创建，并附带当前时间
        try {
            Intent currentTimeIntent = new Intent("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED");
            // The component names the notify receiver under this context's package, while
            // setPackage limits delivery to the client app's package.
            currentTimeIntent.setClassName(KwaiLinkGlobals.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
            currentTimeIntent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
            currentTimeIntent.setPackage(KwaiLinkGlobals.getClientAppInfo().getPackageName());
            if (!LinkSwitch.isBroadcastDisabled()) {
                getApplication().sendBroadcast(currentTimeIntent);
            }
        } catch (Throwable throwable) {
            KwaiLinkLogger.logError(TAG, throwable);
        }
        KwaiLinkLogger.logInfo(TAG, "KwaiLinkService onCreate end. cost " + (SystemClock.elapsedRealtime() - start));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        KwaiLinkLogger.logDebug(TAG, "KwaiLinkService onStartCommand");

        // 当日崩溃次数过多时不再粘性重启
        CrashRecord crashRecord = CrashCountUtils.getTodayCrashInfo();
        if (null != crashRecord && crashRecord.isCrashedToday()) {
            // Example: four crashes today give 4 > 3, so the system will not recreate the service
            // after it is killed; three crashes still allow a sticky restart.
            if (crashRecord.getCrashCount() > 3) {
                KwaiLinkLogger.logDebug(TAG, "KwaiLinkService onStartCommand  2");
                return Service.START_NOT_STICKY;
            }
        }

        if (LinkSwitch.isStopped()) {
            return Service.START_NOT_STICKY;
        }

        // 默认 START_STICKY, 被杀后由系统重启
        return Service.START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        // 重新绑定时按 onBind 处理
        onBind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        KwaiLinkLogger.logInfo(TAG, "KwaiLinkService onBind");
        return KwaiLinkServiceBinder.getInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 返回 true, 再次绑定时回调 onRebind()
        KwaiLinkLogger.logInfo(TAG, "KwaiLinkService onUnbind");
        // The flag is set in LinkSwitch on every unbind; nothing in this service clears it.
        LinkSwitch.setUnbound(true);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KwaiLinkLogger.logInfo(TAG, "KwaiLinkService onDestroy this=" + this);
    }


    private static final String TAG = "KwaiLinkService";
}
