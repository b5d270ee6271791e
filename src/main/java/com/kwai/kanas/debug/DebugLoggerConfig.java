package com.kwai.kanas.debug;

import com.google.gson.annotations.SerializedName;

/**
 * The debug-logger link's settings: logs go to this host, for this long.
 */
public class DebugLoggerConfig {
    @SerializedName("host")
    public String host;
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("expireTime")
    public long expireTimeMs;

    public boolean isValid(long nowMs) {
        return host != null && !host.isEmpty() && (expireTimeMs <= 0 || nowMs < expireTimeMs);
    }
}
