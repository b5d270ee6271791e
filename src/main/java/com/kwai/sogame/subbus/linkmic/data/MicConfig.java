/*
 * Mutable holder for one mic configuration entry: a name, a string session id, a numeric type,
 * status and level, and a raw byte payload. Every field is filled through setters.
 */
package com.kwai.sogame.subbus.linkmic.data;

public class MicConfig {
    private String name;
    private String sessionId;
    private int type;
    private int status;
    private int level;
    private byte[] data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The session id is a String here, while MicSessionState keeps its own session id as a long.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
