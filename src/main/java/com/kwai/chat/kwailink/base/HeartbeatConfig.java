/*
 * Holds whether the app may move from background to power save and how long, in milliseconds, it
 * must stay in background first. The timeout never drops below one minute.
 */
package com.kwai.chat.kwailink.base;

public final class HeartbeatConfig {
    private static final int DEFAULT_TIMEOUT = 180000;
    private boolean enabled = false;    // 是否允许从后台切换到省电状态
    private int timeout = DEFAULT_TIMEOUT;  // 后台持续多久后进入省电状态, 默认 3 分钟

    public HeartbeatConfig(boolean enabled, int timeout) {
        this.enabled = enabled;
        this.setTimeout(timeout);
    }

    public HeartbeatConfig(boolean enabled) {
        this(enabled, DEFAULT_TIMEOUT);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Values under 60000 are ignored and the previous value stays, so new HeartbeatConfig(true,
     * 30000) keeps the 180000 default.
     */
    public void setTimeout(int timeout) {
        if (timeout >= 60000) {    // 最小一分钟
            this.timeout = timeout;
        }
    }
}
