/*
 * Handles close-system-dialogs broadcasts while the app is in the foreground, going by both
 * AppUtils and AppLifecycleMonitor. It reads the reason extra and logs whether it was home, recent
 * apps, lock or assist. Each branch only logs, and no state is changed.
 */
package com.valretix.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valretix.adutil.utils.AppUtils;

/**
 * Home键监听
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "ValretixAds_" + HomeKeyReceiver.class.getSimpleName();
    private static final String RECENT_APPS_REASON = "recentapps";

    //代表按了Home键操作系统层面
    private static final String HOME_KEY_REASON = "homekey";
    private static final String LOCK_REASON = "lock";
    private static final String ASSIST_REASON = "assist";
    private static final String REASON_EXTRA = "reason";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both background checks must report foreground. If either one reports background,
        // handling ends before the action is read.
        if(AppUtils.isInBackground(context)){
            Log.i(LOG_TAG, "In background return;");
            return;
        }
        if(AppLifecycleMonitor.getInstance().isInBackground()){
            Log.i(LOG_TAG, "In background return.");
            return;
        }
        String action = intent.getAction();
        //系统对话框关闭广播（Home键、最近任务等）
        Log.i(LOG_TAG, "onReceive: action: " + action);
        if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
            // The extra may be absent. Because each constant calls equals on the reason, a null
            // reason does not throw and simply matches no branch.
            String reason = intent.getStringExtra(REASON_EXTRA); // 获取广播Intent的其他数据，“reason”返回的是一个KEY
            Log.i(LOG_TAG, "reason: " + reason);
            if (HOME_KEY_REASON.equals(reason)) { //Home键
                Log.i(LOG_TAG, "homekey: 开始计时，60s后重刷session，执行退出上报");
            } else if (RECENT_APPS_REASON.equals(reason)) { //长按键
                Log.i(LOG_TAG, "long press home key or activity switch");
            } else if (LOCK_REASON.equals(reason)) { //锁屏键
                Log.i(LOG_TAG, "lock");
            }else if(ASSIST_REASON.equals(reason)){  //assist键
                Log.i(LOG_TAG, "assist");
            }
        }
    }
}
