package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Runs an action of a module. A request names a registered group (its action name) and the
 * action in it (its target); a request for no registered group goes to the providers of
 * {@link ModActions}.
 */
public class ModularizationManager {

    private static final ModularizationManager INSTANCE = new ModularizationManager();

    private final HashMap<String, ModActionGroup> groups = new HashMap<String, ModActionGroup>();

    public static ModularizationManager getInstance() {
        return INSTANCE;
    }

    public void registerGroup(ModActionGroup group) {
        if (group != null) {
            synchronized (groups) {
                groups.put(group.getName(), group);
            }
        }
    }

    public ModActionResult execute(@NonNull ModActionRequest request) {
        ModActionGroup group;
        synchronized (groups) {
            group = groups.get(request.getActionName());
        }
        if (group == null) {
            return ModActions.execute(request);
        }
        ModActionHandler handler = group.isEnabled() ? group.getAction(request.getTarget()) : null;
        if (handler == null) {
            return new ModActionResult.Builder().setCode(33025).build();
        }
        return handler.execute(request.getParams(), null, request.takePayload());
    }
}
