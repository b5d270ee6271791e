/*
 * Death recipient linked to the service binder. When the service process dies it calls
 * onServiceDied on the listener, unless the stored crash record shows more than three crashes
 * today. With a count of 3 the listener is still called; at 4 it is not. A missing record does not
 * block the call, and a null listener is skipped.
 */
package app.core;

import android.os.IBinder;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.client.ServiceDeathListener;
import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.LogControl;

/**
 * 后台进程死亡接收者
 */
public class ServiceDeathRecipient implements IBinder.DeathRecipient {

    private static final String TAG = "KwaiLinkServiceDeathRecipient";

    private ServiceDeathListener callback;

    public ServiceDeathRecipient(ServiceDeathListener execute) {
        callback = execute;
    }

    @Override
    public void binderDied() {
        if (LogControl.isLogEnabled()) {
            Logger.info(TAG, "KwaiLinkService has died.");
        }

        // 崩溃次数超过3次时不再回调service死亡
        CrashRecord record = CrashRecordStore.loadRecord();
        if (record != null && record.isCrashedToday() && record.getCrashCount() > 3) {
            if (LogControl.isLogConsoleEnabled()) {
                Logger.warn(TAG, "KwaiLinkService died. but crashCount is   " + record.getCrashCount() + " so cancel call service died");
            }
            return;
        }

        // binderDied runs on a binder thread, so the listener is called on that thread.
        if (callback != null) {
            callback.onServiceDied();
        }
    }
}
