/*
 * Routes action requests and events. Providers are kept in a concurrent map keyed by provider
 * name. A request whose action name matches a key is run by that provider's action, looked up by
 * target; any other request goes to ModActions.execute. Events go to each listener whose accepts
 * returns true.
 */
package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * ModBus 的实现：按 provider 名称和 tag 查找 action 并执行，向监听器分发事件
 *
 */

public class ModDispatcher implements ModBus {

    /**
     * Registering a second provider under the same name replaces the first.
     */
    private final ConcurrentMap<String, ModActionProvider> actions = new ConcurrentHashMap<>(16);

    private final Set<ModEventListener> listeners = new HashSet<>();

    public void register(ModActionProvider actionProvider) {
        actions.put(actionProvider.getProviderName(), actionProvider);
    }

    @Override
    public ModActionResult dispatch(@NonNull ModActionRequest message) {
        // Null is tolerated despite the annotation and yields a null result.
        if (message == null) {
            return null;
        }
        // A provider that was not registered here is looked up among those registered through
        // ModActions (ModuleInitializer).
        String providerName = message.getActionName();
        if (providerName == null || !actions.containsKey(providerName)) {
            return ModActions.execute(message);
        }
        // Params, payload and request id are all read into locals before release, so execute works
        // only from these and never touches the request after it is released.
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.putAll(message.getParams());
        Object payload = message.takePayload();
        String requestId = message.getParam();
        ModAction action = findAction(message);
        message.release();
        return action.execute(reqParams, requestId, payload);
    }

    @Override
    public void postEvent(@NonNull ModEvent event) {
        synchronized (listeners) {
            // onEvent runs during iteration with the lock held, so a listener must not add or
            // remove listeners from inside it; adding a listener that is already present has no
            // effect.
            for (ModEventListener l : listeners) {
                if (l.accepts(event)) {
                    l.onEvent(event);
                }
            }
        }
    }

    @Override
    public void addListener(@NonNull ModEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(@NonNull ModEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private ModAction findAction(ModActionRequest request) {
        ModActionProvider provider = actions.get(request.getActionName());
        if (provider != null && provider.isEnabled()) {
            ModAction action = provider.getAction(request.getTarget());
            if (action != null) {
                return action;
            }
        }
        // An unknown provider, a disabled provider or an unknown action all yield the code of
        // ModActionManager for no such action (33025), with a null message.
        return new ModErrorAction(33025, null);
    }

}
