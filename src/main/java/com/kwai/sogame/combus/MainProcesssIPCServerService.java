/*
 * Service that hands out IPC binders chosen by the binding intent's action string and, when
 * created, broadcasts an app-scoped notice that it is up. Only the actions
 * "PlayStationServerBinder", "MCIpcSerBinder" and "WebViewServerBinder" get a binder; any other,
 * empty or missing action gets null.
 */
package com.kwai.sogame.combus;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationServerBinder;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;

public class MainProcesssIPCServerService extends BackToForegroundAutoStartService {
    static final String TAG = "MPIPCSService";

    @Override
    public void onCreate() {
        super.onCreate();
        notifyServiceCreated();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            return null;
        }
        // The action string alone selects the binder, matched exactly and case-sensitively.
        String clsName = intent.getAction();
        Logger.debug(TAG, "onBind - " + clsName);
        if (TextUtils.isEmpty(clsName)) {
            return null;
        }
        if ("PlayStationServerBinder".equals(clsName)) {
            return PlayStationServerBinder.isReady2();
        } else if ("MCIpcSerBinder".equals(clsName)) {
            return MainCommonIpcServerImpl.getInstance();
        } else if ("WebViewServerBinder".equals(clsName)) {
            return WebViewServerBinder.getInstance();
        }
        Logger.debug(TAG, "onBind - return null");
        return null;
    }

    private void notifyServiceCreated() {
        // Any failure is swallowed so service creation continues without the broadcast.
        try {
            Intent serSta = new Intent("com.kwai.sogame.combus.ACTION_MAIN_PROCESSS_IPC_SERVICE_CREATED");
            // setPackage limits delivery to receivers in this app's own package.
            serSta.setPackage(AppContext.getContext().getPackageName());
            getApplication().sendBroadcast(serSta);
        } catch (Throwable t) {
        }
    }
    
    /**
     * Any exception while starting is ignored, so callers get no signal when the start fails.
     */
    public static void startSelf() {
        try {
            Intent i = new Intent(AppContext.getContext(), MainProcesssIPCServerService.class);
            AppContext.getContext().startService(i);
        } catch (Exception ignore) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
