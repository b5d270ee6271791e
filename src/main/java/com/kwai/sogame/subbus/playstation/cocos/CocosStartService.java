/*
 * Service whose start drives a handshake with the server through PlayStationClient. On creation it
 * posts this process's pid under PS.IPC.RecordCocosPid. On each start command it loads the KSGame
 * native library, then posts PS.IPC.StartCocosActivity with the same pid. The static start and
 * stop wrap startService and stopService with the application context and swallow failures. The
 * service binds nothing, and START_NOT_STICKY keeps the system from recreating it after its
 * process is killed.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * 此service运行在游戏进程（当前cocos）
 */
public class CocosStartService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.RecordCocosPid", String.valueOf(android.os.Process.myPid()));
        Logger.warn("CocosStartService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        reportStartCocos();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn("CocosStartService", "onDestroy");
    }

    public static void start() {
        try {
            final Context context = AppContext.getContext();
            Intent intent = new Intent(context, CocosStartService.class);
            context.startService(intent);
        } catch (Throwable e) {
            Logger.warn("CocosStartService", "startService e=" + e.getMessage());
        }
    }

    public static void stop() {
        try {
            final Context context = AppContext.getContext();
            Intent intent = new Intent(context, CocosStartService.class);
            context.stopService(intent);
        } catch (Exception e) {
        }
    }

    private void reportStartCocos() {
        // The library is loaded before the pid is posted, so the native methods are bound in this
        // process before the start notice goes out.
        AppUtils.loadNativeLibrary("KSGame");
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.StartCocosActivity", String.valueOf(android.os.Process.myPid()));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
