/*
 * Static entry point over one process-wide ModActionManager, so every caller registers with and
 * dispatches to the same providers. call and route behave exactly like execute.
 */
package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

/**
 * 模块入口，提供基础服务
 *
 */
public class ModActions {
    ///////////////// 派遣逻辑 ///////////////////////
    private static ModActionManager manager = new ModActionManager();

    /**
     * 派遣某个Action，同步调用，可能导致阻塞，注意execute不能在UI线程调用
     *
     * @return 返回值包含code和数据
     */
    public static ModActionResult execute(@NonNull ModActionRequest actionRequest) {
        // Blocks the calling thread while the action runs; it gives null for a null request.
        return manager.execute(actionRequest);
    }

    ///////////////// 注册逻辑 ///////////////////////

    /**
     * 添加一个provider
     */
    public static ModActionProvider addProvider(ModActionProvider provider) {
        return manager.addProvider(provider);
    }

    /**
     * 注册action组件，因为有些组件可能不在避免引用，使用此方式注册。
     */
    public static ModActionProvider loadProvider(String className) {
        // Returns null when the class can't be loaded or built, and then nothing is registered.
        return manager.loadProvider(className);
    }

    public static ModActionResult call(@NonNull ModActionRequest actionRequest) {
        return execute(actionRequest);
    }

    public static ModActionResult route(@NonNull ModActionRequest actionRequest) {
        return execute(actionRequest);
    }
}
