/*
 * Carries one dispatch request: an action name that picks the provider, a target that picks the
 * action, string params and one payload object. Instances come from a fixed 32-slot pool through
 * obtain and go back through release, which the manager calls once it has read the request. In
 * inUse, true means the slot is free to hand out and false means it is taken.
 */
package com.kwai.chat.components.modularization;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ModActionRequest {
    protected String actionName;
    protected String target;
    protected final HashMap<String, String> params = new HashMap<>();
    protected Object payload;

    protected final AtomicBoolean inUse = new AtomicBoolean(true);

    private ModActionRequest() {
    }

    public String getActionName() {
        return actionName;
    }

    public String getTarget() {
        return target;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Reads the request uid from a fixed key in params; the result is null when that key is
     * absent.
     */
    public String getParam() {
        return params.get("m_r_j_d");
    }

    /**
     * Returns the payload and drops it, so the request no longer holds that object afterwards.
     */
    public Object takePayload() {
        Object ret = payload;
        payload = null;
        return ret;
    }

    public ModActionRequest setActionName(String actionName) {
        this.actionName = actionName;
        return this;
    }

    public ModActionRequest setTarget(String target) {
        this.target = target;
        return this;
    }

    public ModActionRequest putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ModActionRequest putAllParams(HashMap<String, String> params) {
        if(params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public ModActionRequest setPayload(Object payload) {
        this.payload = payload;
        return this;
    }


    /**
     * Marks the slot free for obtain. The caller must not touch the request after this, since
     * obtain may reset it and give it to someone else.
     */
    public ModActionRequest release() {
        inUse.set(true);
        return this;
    }

    //////////// 复用池逻辑 //////////////////

    private ModActionRequest reset() {
        params.clear();
        actionName = null;
        target = null;
        payload = null;
        return this;
    }

    static AtomicInteger sCounter = new AtomicInteger(0);
    /**
     * 128 >> 2 gives 32 slots. The length must stay a power of two for the mask in obtain to cover
     * every slot.
     */
    static volatile ModActionRequest[] sPool = new ModActionRequest[128 >> 2];

    public static ModActionRequest obtain() {
        return obtain(0, 0);
    }

    public static ModActionRequest obtain(int index, int total) {
        int startIndex = sCounter.getAndIncrement();
        // Past 512 (32 * 16), the counter goes back to 0 if no other thread has moved it. Past
        // 1024 it is forced to 0, which keeps it far from int overflow.
        if (startIndex > sPool.length * 16) {
            // 下边界修复
            sCounter.compareAndSet(startIndex, 0);
            if (startIndex > sPool.length * 32) {
                // 边界修复
                sCounter.set(0);
            }
        }
        // Masks the counter to a slot from 0 to 31; for example, a counter of 37 gives 37 & 31 =
        // 5.
        startIndex &= sPool.length - 1;
        ModActionRequest request = sPool[startIndex];
        // An empty slot is filled with a new request, marked taken, and handed out.
        if (request == null) {
            request = new ModActionRequest();
            request.inUse.set(false);
            sPool[startIndex] = request;
            return request;
        } else if (request.inUse.compareAndSet(true, false)) {
            return request.reset();
        } else if (total > 0 && index < total) {
            // 轮询查找空闲项
            return obtain(index + 1, total);
        }
        // 创建新对象
        return new ModActionRequest();
    }

    /**
     * The action name selects the provider and the target the action within it (see
     * ModActionManager): these set the provider's name as the action name, and the action as the
     * target.
     */
    public ModActionRequest setProvider(String provider) {
        return setActionName(provider);
    }

    public ModActionRequest withActionName(String provider) {
        return setActionName(provider);
    }

    public ModActionRequest setAction(String action) {
        return setTarget(action);
    }

    public ModActionRequest provider(String provider) {
        return setActionName(provider);
    }

    public ModActionRequest action(String action) {
        return setTarget(action);
    }

    public ModActionRequest addParam(String key, String value) {
        return putParam(key, value);
    }

    /** The context goes with the request as its payload. */
    public ModActionRequest context(android.content.Context context) {
        return setPayload(context);
    }

    public ModActionRequest setContext(android.content.Context context) {
        return setPayload(context);
    }
}
