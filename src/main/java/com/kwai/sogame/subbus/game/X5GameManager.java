/*
 * Process-wide holder for the X5 web view setup. It keeps a flag saying whether the X5 kernel
 * initialised and broadcasts an X5WebviewInitEvent on each update. It also holds one reusable
 * scheduled task that stops the keep-alive service using the application context.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewInitEvent;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewKeepAliveService;

public class X5GameManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static X5GameManager sInstance = new X5GameManager();

    private X5GameManager() {}

    public static X5GameManager getInstance() {
        return sInstance;
    }

    private boolean x5InitSuccess = false;

    public void setX5InitSuccess(boolean x5InitSuccess) {
        this.x5InitSuccess = x5InitSuccess;
        // The event is posted on every call, whether the flag is set true or false.
        EventBusProxy.post(new X5WebviewInitEvent());
    }

    public boolean isX5InitSuccess() {
        return x5InitSuccess;
    }

    /**
     * One instance is created per manager and returned by each getStopServiceRunnable call, so
     * scheduling and cancelling it always refer to the same object.
     */
    private AsyncTaskManager.MyScheduledRunnable stopServiceRunnable = new AsyncTaskManager.MyScheduledRunnable() {
        @Override
        public void scheduledRun() {
            X5WebviewKeepAliveService.stopKeepAlive(GlobalData.app());
        }
    };

    public AsyncTaskManager.MyScheduledRunnable getStopServiceRunnable() {
        return stopServiceRunnable;
    }
}
