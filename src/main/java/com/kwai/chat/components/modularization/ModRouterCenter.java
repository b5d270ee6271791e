/*
 * Forwards each call unchanged to one shared ModRouterImpl, so modules can use the router without
 * holding an instance.
 */
package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

public class ModRouterCenter {
    private static ModRouterImpl sRouterImpl = new ModRouterImpl();

    /**
     * The router sets the request idle, so obtain may reset and reuse it; don't touch it after
     * this returns.
     */
    public static ModActionResult route(@NonNull ModRequest request) {
        return sRouterImpl.route(request);
    }

    public static void broadcastModChange(@NonNull ModChangeEvent event) {
        sRouterImpl.broadcastModChange(event);
    }

    public static void registerModChangeCallback(@NonNull ModChangeCallback callback) {
        sRouterImpl.registerModChangeCallback(callback);
    }

    public static void unregisterModChangeCallback(@NonNull ModChangeCallback callback) {
        sRouterImpl.unregisterModChangeCallback(callback);
    }

    public static ModActionProvider registerActionProvider(ModActionProvider mp) {
        return sRouterImpl.registerActionProvider(mp);
    }

    /**
     * Returns null and registers nothing if loading the class or building it with its no-argument
     * constructor fails.
     */
    public static ModActionProvider registerActionProvider(String className) {
        return sRouterImpl.registerActionProvider(className);
    }
}
