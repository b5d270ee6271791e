/*
 * Keeps providers by name and dispatches requests to them. execute copies the request's params and
 * payload, finds the provider by the request's action name and then the action by its target, and
 * hands the request back to the pool. It then runs the action on the calling thread. A failed
 * lookup is answered by a ModErrorAction carrying a code, so the action it resolves is never null.
 * The providers map is shared between threads and guarded by its own monitor.
 */
package com.kwai.chat.components.modularization;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 模块入口，提供基础服务
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ModActionManager {

    ///////////////// 注册逻辑，供ModActions调用 ///////////////////////

    /**
     * 按名称保存的provider
     */
    protected final ArrayMap<String, ModActionProvider> providers = new ArrayMap<>(8);

    protected final HashSet<Object> registry = new HashSet<>();

    /**
     * A later provider with the same name replaces the earlier one. The provider is returned so
     * the caller can go on adding actions to it.
     */
    public ModActionProvider addProvider(ModActionProvider provider) {
        synchronized (providers) {
            providers.put(provider.getProviderName(), provider);
        }
        return provider;
    }

    /**
     * Builds the class through its no-argument constructor, even a non-public one. Any failure,
     * such as a missing class, no such constructor or a wrong type, is swallowed and gives null,
     * and only a non-null provider is registered.
     */
    public ModActionProvider loadProvider(String className) {
        ModActionProvider provider = null;
        try {
            Class<?> providerClass = Class.forName(className);
            Constructor constructor = providerClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            provider = (ModActionProvider) constructor.newInstance();
        } catch (Exception e) {
        }
        if (provider != null) {
            addProvider(provider);
        }
        return provider;
    }

    ///////////////// 派遣逻辑，供ModActions调用 ///////////////////////

    /**
     * 派遣某个Action，同步调用，可能导致阻塞，同步调用注意不能在UI线程调用
     *
     * @return 返回值包含code和数据
     */
    public ModActionResult execute(@NonNull ModActionRequest actionRequest) {

        // 入参检查
        if (actionRequest == null) {
            return null;
        }

        // copy一份参数
        HashMap<String, String> params = new HashMap<>();
        // Params are copied before release, because release lets obtain hand this pooled request
        // out again, and reset then clears its map.
        params.putAll(actionRequest.getParams());
        // Taking the payload also clears it from the request.
        Object payload = actionRequest.takePayload();
        String requestUid = actionRequest.getParam();
        ModAction action = resolveAction(actionRequest);
        // Release comes after every read of the request; from here on another caller may reuse it.
        actionRequest.release();
        return action.execute(params, requestUid, payload);
    }

    private ModAction resolveAction(ModActionRequest request) {

        // 解析组件
        ModActionProvider provider = null;
        synchronized (providers) {
            provider = providers.get(request.getActionName());
        }
        if (provider == null) {
            return new ModErrorAction(33026, null);
        }
        if (!provider.isEnabled()) {
            return new ModErrorAction(33027, null);
        }

        // 根据target解析对应的对象
        ModAction action = provider.getAction(request.getTarget());
        if (action == null) {
            return new ModErrorAction(33025, null);
        }

        return action;
    }
}
