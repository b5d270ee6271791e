/*
 * Process-wide singleton that holds the current log upload configuration, created eagerly when the
 * class loads.
 */
package com.kwai.chat.sdk.logreport.config;

public class LogConfigManager {

    private static LogConfigManager INSTANCE = new LogConfigManager();
    private LogUploadConfig config;
    /**
     * 1048576 bytes is 1024 × 1024, that is 1 MiB.
     */
    private int maxSize = 1048576;//单位字节

    private LogConfigManager(){}

    public static LogConfigManager getInstance(){
        return  INSTANCE;
    }

    public void setConfig(LogUploadConfig config) {
        this.config = config;
    }

}
