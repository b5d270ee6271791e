/*
 * A plain mutable record of one link's session id, token, media engine type, call type, source
 * terminal type and a raw data block. Its setters store values with no checks.
 */
package com.kwai.sogame.subbus.linkmic.data;

public class LinkMicSnapshot {

    private String sessionId;// 短链发送的sessionId

    private String token;

    private int mediaEngineType;// 媒体引擎类型

    private int callType;

    private int terminalType;// 来源终端类型

    private byte[] data;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public void setMediaEngineType(int mediaEngineType) {
        this.mediaEngineType = mediaEngineType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the caller's array itself, not a copy. Later changes to that array show through
     * getData, which returns the same array.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

}
