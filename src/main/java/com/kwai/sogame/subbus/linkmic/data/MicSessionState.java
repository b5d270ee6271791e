/*
 * Pairs a MicConfig with a numeric session id and a status, all set through setters. This status
 * is separate from the config's own status field.
 */
package com.kwai.sogame.subbus.linkmic.data;

public class MicSessionState {
    private MicConfig config;
    private long sessionId;
    private int status;

    public MicConfig getConfig() {
        return config;
    }

    public void setConfig(MicConfig config) {
        this.config = config;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
