/*
 * Named set of action handlers, keyed by each handler's getName, with map access synchronized. The
 * protected enabled flag starts true, and setting it false makes a dispatcher skip the whole
 * group.
 */
package com.kwai.chat.components.modularization;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class ModActionGroup {

    private final ArrayMap<String, ModActionHandler> actions = new ArrayMap<>(4);

    protected boolean enabled = true;

    public void registerAction(ModActionHandler handler) {
        synchronized (actions) {
            actions.put(handler.getName(), handler);
        }
    }

    public ModActionHandler getAction(String name) {
        synchronized (actions) {
            return actions.get(name);
        }
    }

    protected abstract String getName();

    public boolean isEnabled() {
        return enabled;
    }
}
