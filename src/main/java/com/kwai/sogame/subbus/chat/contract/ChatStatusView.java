package com.kwai.sogame.subbus.chat.contract;

public interface ChatStatusView {

    void setStatus(int level, String tip);

    /**
     * Status can be set as a level with a tip, or as a bare code.
     */
    void setStatusCode(int code);

    void clearStatus();

}
