/*
 * Process-wide singleton, created eagerly, holding an enabled flag and one keep-alive task that is
 * reused. Setting the flag posts an H5GameHolder event every time, even when the value does not
 * change.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.playstation.h5.H5GameHolder;

public class GameLogicManager {

    private static GameLogicManager instance = new GameLogicManager();

    private boolean enabled = false;

    private ThreadPools.ScheduledRunnable keepAliveTask = new KeepAliveTask(this);

    private GameLogicManager() {
    }

    public static GameLogicManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        EventBusUtils.post(new H5GameHolder());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ThreadPools.ScheduledRunnable getKeepAliveTask() {
        return keepAliveTask;
    }
}
