/*
 * Lazily created process-wide singleton that owns one ModDispatcher and forwards every call to it,
 * so all callers share one provider registry and one listener set.
 */
package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

/**
 * 模块化总线的单例入口
 *
 */

public class ModCenter {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ModCenter INSTANCE;
    private ModDispatcher dispatcher;

    private ModCenter() {
        dispatcher = new ModDispatcher();
    }

    public static ModCenter getInstance() {
        // The unlocked first check skips synchronization once the instance exists.
        if (INSTANCE == null){
            synchronized (ModCenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModCenter();
                }
            }
        }
        return INSTANCE;
    }

    public ModActionResult dispatch(@NonNull ModActionRequest request) {
        return dispatcher.dispatch(request);
    }

    public void postEvent(@NonNull ModEvent event) {
        dispatcher.postEvent(event);
    }

    public void addListener(@NonNull ModEventListener listener) {
        dispatcher.addListener(listener);
    }

    public void removeListener(@NonNull ModEventListener listener) {
        dispatcher.removeListener(listener);
    }

    public  void register(ModActionProvider  actionProvider){
        dispatcher.register(actionProvider);
    }
}
