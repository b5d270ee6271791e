/*
 * Base for a group of actions stored by name. The manager finds a provider by its name and then
 * asks it for an action by the request's target. Subclasses supply the name, and actions are added
 * directly or by class name.
 */
package com.kwai.chat.components.modularization;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;

/**
 * 组提供的ModActionProvider
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class ModActionProvider {
    /**
     * 某个ModActionProvider下对应的所有ModAction
     */
    protected final ArrayMap<String, ModAction> actions = new ArrayMap<>(4);

    /**
     * 是否启用
     */
    protected boolean enabled = true;

    protected abstract String getProviderName();

    public void addAction(ModAction action) {
        synchronized (actions) {
            // Keyed by the action's getName, so a second action with the same name replaces the
            // first.
            actions.put(action.getName(), action);
        }
    }

    /**
     * Builds the class through its no-argument constructor. Any failure to load or construct it is
     * ignored, and the provider is left without that action.
     */
    public void registerActionClass(String actionClassName) {
        ModAction action = null;
        try {
            Class<?> actionClass = Class.forName(actionClassName);
            Constructor constructor = actionClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            action = (ModAction) constructor.newInstance();
        } catch (Exception e) {
        }

        if(action != null) {
            addAction(action);
        }
    }

    public ModAction getAction(String uid) {
        synchronized (actions) {
            return actions.get(uid);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
