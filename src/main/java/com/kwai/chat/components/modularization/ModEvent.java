package com.kwai.chat.components.modularization;

/**
 * ModEvent 事件
 */
public final class ModEvent {
    /**
     * The fields are public and mutable. ModActionProvider.post overwrites source.
     */
    public String key;

    public String value;

    public String source;

    public Object payload;

    /**
     * 构造 ModEvent 的数据类
     *
     * @param key   ModEvent.key
     * @param value ModEvent.value
     */
    public ModEvent(String key, String value) {
        // This constructor leaves payload null.
        this.key = key;
        this.value = value;
    }

    /**
     * 构造 ModEvent 的数据类
     *
     * @param key     ModEvent.key
     * @param value   ModEvent.value
     * @param payload ModEvent.payload
     */
    public ModEvent(String key, String value, Object payload) {
        this.key = key;
        this.value = value;
        this.payload = payload;
    }
}
