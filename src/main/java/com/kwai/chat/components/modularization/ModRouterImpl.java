package com.kwai.chat.components.modularization;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 组件间的消息
 * <p>
 * 调用是同步的.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ModRouterImpl implements IRouter {
    /**
     * Keyed by getProviderName(); registering another provider under the same name replaces the
     * earlier one.
     */
    protected final ArrayMap<String, ModActionProvider> fProviderMap = new ArrayMap<>(8);
    /**
     * A set, so registering the same callback twice keeps one entry; notification order is not
     * defined.
     */
    protected final HashSet<ModChangeCallback> fCallbacks = new HashSet<>();

    /**
     * register action provider
     * @param mp
     * @return
     */
    public ModActionProvider registerActionProvider(ModActionProvider mp) {
        synchronized (fProviderMap) {
            fProviderMap.put(mp.getProviderName(), mp);
            return mp;
        }
    }

    public ModActionProvider registerActionProvider(String moduleProviderName) {
        ModActionProvider mp = null;
        try {
            Class<?> cClass = Class.forName(moduleProviderName);
            Constructor<?> cc = cClass.getDeclaredConstructor();
            cc.setAccessible(true);
            mp = (ModActionProvider) cc.newInstance();
        } catch (Exception e) {

        }
        if (mp != null) {
            registerActionProvider(mp);
        }
        // Returns null when the class cannot be loaded, has no no-arg constructor, or is not a
        // ModActionProvider.
        return mp;
    }

    @Override
    public ModActionResult route(@NonNull ModRequest request) {
        if (request == null) return null;
        // The providers and their actions are registered with ModActions (ModuleInitializer, at
        // launch), which runs the action in the form it is written; the JSON payload travels in
        // the data map under its key. Everything is copied out of the request before idle(),
        // since an idle pooled request may be reset and handed to another caller by obtain().
        ModActionRequest actionRequest = ModActionRequest.obtain()
                .setActionName(request.getProviderName())
                .setTarget(request.getActionName())
                .putAllParams(request.getDataMap())
                .setPayload(request.getAndClearDataObject());
        request.idle();
        return ModActions.execute(actionRequest);
    }


    @Override
    public void broadcastModChange(@NonNull ModChangeEvent event) {
        // Callbacks run under this lock; one that registers or unregisters a callback on the same
        // thread changes the set mid-iteration, and HashSet's iterator then throws
        // ConcurrentModificationException.
        synchronized (fCallbacks) {
            Iterator<ModChangeCallback> iterator = fCallbacks.iterator();
            ModChangeCallback callback = null;
            while (iterator.hasNext()) {
                callback = iterator.next();
                if (callback.isAccepted(event)) {
                    callback.onModChanged(event);
                }
            }
        }
    }

    @Override
    public void registerModChangeCallback(@NonNull ModChangeCallback callback) {
        synchronized (fCallbacks) {
            fCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterModChangeCallback(@NonNull ModChangeCallback callback) {
        synchronized (fCallbacks) {
            fCallbacks.remove(callback);
        }
    }

    /**
     * 根据ModuleRequest,找到相应的ModuleAction
     *
     * @param request
     * @return ModuleAction
     */
    private ModAction findModAction(ModRequest request) {
        ModActionProvider mp;
        synchronized (fProviderMap) {
            mp = fProviderMap.get(request.getProviderName());
        }
        if (mp == null)
            return new ModErrorAction(33026, null);
        if (!mp.isEnabled())//ModuleProvider not enabled
            return new ModErrorAction(33027, null);
        ModAction ma = mp.getAction(request.getActionName());
        if (ma != null) {
            return ma;
        }

        return new ModErrorAction(33025, null);
    }
}
