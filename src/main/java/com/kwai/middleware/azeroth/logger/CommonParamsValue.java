package com.kwai.middleware.azeroth.logger;

/**
 * Immutable CommonParams built by its Builder; required values are checked in buildValue.
 */
final class CommonParamsValue extends CommonParams {
    private final String sessionId;
    private final String networkType;
    private final boolean foreground;
    private final boolean debug;
    private final float sampleRate;
    private final String appVersion;
    private final String channel;

    private CommonParamsValue(String sessionId, String networkType, boolean foreground, boolean debug, float sampleRate, String appVersion, String channel) {
        this.sessionId = sessionId;
        this.networkType = networkType;
        this.foreground = foreground;
        this.debug = debug;
        this.sampleRate = sampleRate;
        this.appVersion = appVersion;
        this.channel = channel;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public float getSampleRate() {
        return sampleRate;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "CommonParams{" + "sessionId=" + sessionId + ", networkType=" + networkType + ", foreground=" + foreground + ", debug=" + debug + ", sampleRate=" + sampleRate + ", appVersion=" + appVersion + ", channel=" + channel + "}";
    }

    static final class Builder extends CommonParams.CommonParamsBuilder {
        private String sessionId;
        private String networkType;
        private Boolean foreground;
        private Boolean debug;
        private Float sampleRate;
        private String appVersion;
        private String channel;

        public CommonParams.CommonParamsBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public CommonParams.CommonParamsBuilder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public CommonParams.CommonParamsBuilder setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public CommonParams.CommonParamsBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CommonParams.CommonParamsBuilder setSampleRate(float sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public CommonParams.CommonParamsBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public CommonParams.CommonParamsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Override
        CommonParams buildValue() {
            String missing = "";
            if (sessionId == null) {
                missing += " sessionId";
            }
            if (foreground == null) {
                missing += " foreground";
            }
            if (debug == null) {
                missing += " debug";
            }
            if (sampleRate == null) {
                missing += " sampleRate";
            }
            if (channel == null) {
                missing += " channel";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new CommonParamsValue(sessionId, networkType, foreground, debug, sampleRate, appVersion, channel);
        }
    }
}
