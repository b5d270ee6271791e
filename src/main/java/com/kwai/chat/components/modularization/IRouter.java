package com.kwai.chat.components.modularization;

import android.support.annotation.NonNull;

/**
 * 组件间的消息
 * <p>
 * 调用是同步的.
 */
public interface IRouter {
    /**
     * 消息分发
     *
     * @param request consume the request
     */
    ModActionResult route(@NonNull ModRequest request);

    /**
     * Broadcast the changed message
     *
     * @param event modification event
     */
    void broadcastModChange(@NonNull ModChangeEvent event);

    /**
     * register callback for modification listener
     * @param callback
     */
    void registerModChangeCallback(@NonNull ModChangeCallback callback);

    /**
     * unregister callback for modification listener
     * @param callback
     */
    void unregisterModChangeCallback(@NonNull ModChangeCallback callback);
}
