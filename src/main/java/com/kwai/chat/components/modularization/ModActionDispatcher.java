/*
 * Routes a ModActionRequest to a handler. The request's action name picks a registered
 * ModActionGroup, and its target picks the handler inside that group. An ErrorActionHandler with
 * code 32770 stands in when the group is missing or disabled, or the target is unknown.
 */
package com.kwai.chat.components.modularization;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.HashSet;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ModActionDispatcher {

    private final ArrayMap<String, ModActionGroup> handlers = new ArrayMap<>(8);

    private final HashSet<Object> registrations = new HashSet<>();

    public void registerGroup(ModActionGroup actionProvider) {
        synchronized (handlers) {
            // Groups are keyed by name, so registering a second group with the same name replaces
            // the first.
            handlers.put(actionProvider.getName(), actionProvider);
        }
    }

    public ModActionResult dispatch(@NonNull ModActionRequest request) {
        if (request == null) {
            return null;
        }
        // Params, payload, id and handler are all read before release(), so execute never touches
        // the released request.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(request.getParams());
        Object payload = request.takePayload();
        String requestId = request.getParam();
        ModActionHandler handler = findHandler(request);
        //回收请求
        request.release();
        return handler.execute(params, requestId, payload);
    }

    private ModActionHandler findHandler(ModActionRequest request) {
        ModActionGroup provider;
        synchronized (handlers) {
            provider = handlers.get(request.getActionName());
        }
        // A disabled group is treated the same as a missing one.
        if (provider != null && provider.isEnabled()) {
            ModActionHandler handler = provider.getAction(request.getTarget());
            if (handler != null) {
                return handler;
            }
        }
        return new ErrorActionHandler(32770, null);
    }
}
