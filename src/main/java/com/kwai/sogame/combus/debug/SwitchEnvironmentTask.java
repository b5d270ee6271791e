package com.kwai.sogame.combus.debug;

import android.os.AsyncTask;

import android.app.Activity;

import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;

/**
 * 切换服务器
 */
final class SwitchEnvironmentTask extends AsyncTask<Object, Object, Object> {

    final int environmentType;
    final String serverIp;
    final Activity activity;
    private LoadingDialog loadingDialog;

    SwitchEnvironmentTask(int environmentType, String serverIp, Activity activity) {
        this.environmentType = environmentType;
        this.serverIp = serverIp;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.showWithMessage(activity, "switching ...", false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The type is saved before the IP, and both before the events, so listeners of
        // ServerEnvironmentChangeEvent read the new values.
        DebugServerEnvironment.applyEnvironmentType(environmentType);
        DebugServerEnvironment.saveServerIp(environmentType, serverIp);
        EventBusUtils.post(new ServerEnvironmentChangeEvent());
        EventBusUtils.post(new FinishActivityEvent());
        try {
            // Keeps the loading dialog up about 2 seconds after the events. An interrupt only
            // shortens the wait.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Closes the dialog opened in onPreExecute.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
