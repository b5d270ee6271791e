/*
 * Holds the log upload endpoint and upload speed limit given to the constructor.
 */
package com.kwai.chat.sdk.logreport.config;

public class LogUploadConfig {
    private String endpoint;//日志上传地址
    /**
     * The only constructor always overwrites this default, even when it is passed null.
     */
    private UploadSpeedLimit speedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;


    public LogUploadConfig(String host, UploadSpeedLimit limit) {
        endpoint = host;
        speedLimit = limit;
    }

}
