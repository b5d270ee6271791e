package com.kwai.middleware.azeroth.configs;

/**
 * The host app's identity as the SDKs report it.
 */
public class AzerothConfig {
    private String userId = "";
    private String globalId = "";
    private String channel = "";
    private String hotfixPatchVersion = "";
    private boolean debug;

    public String getUserId() {
        return userId;
    }

    public AzerothConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getGlobalId() {
        return globalId;
    }

    public AzerothConfig setGlobalId(String globalId) {
        this.globalId = globalId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public AzerothConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getHotfixPatchVersion() {
        return hotfixPatchVersion;
    }

    public AzerothConfig setHotfixPatchVersion(String hotfixPatchVersion) {
        this.hotfixPatchVersion = hotfixPatchVersion;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public AzerothConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
