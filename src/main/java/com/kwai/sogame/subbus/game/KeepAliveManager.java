/*
 * Process-wide singleton that holds a WebView keep-alive flag. Each flag change posts an H5Stub
 * event through EventBusHelper. A shared scheduled callback stops X5WebviewKeepAliveService when
 * it runs.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.sogame.subbus.playstation.h5.H5Stub;
import com.kwai.sogame.subbus.playstation.h5.X5WebviewKeepAliveService;

import app.core.AppContext;
import app.core.EventBusHelper;
import app.core.TaskScheduler.ScheduledRunnable;

/**
 * WebView 保活相关管理类
 */
public class KeepAliveManager {

    /**
     * Created eagerly when the class loads.
     */
    private static KeepAliveManager INSTANCE = new KeepAliveManager();

    private KeepAliveManager() {

    }

    public static KeepAliveManager getInstance() {
        return INSTANCE;
    }

    /**
     * 是否保活
     */
    private boolean keepAlive = false;

    /**
     * The same instance is returned every time, so callers can schedule and refer to one callback.
     */
    private ScheduledRunnable keepAliveCallback = new ScheduledRunnable() {

        @Override
        public void execute() {
            X5WebviewKeepAliveService.stopKeepAlive(AppContext.getContext());
        }
    };

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        EventBusHelper.postEvent(new H5Stub());
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public ScheduledRunnable getKeepAliveCallback() {
        return keepAliveCallback;
    }
}
