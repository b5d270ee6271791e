/*
 * Stand-in for the voice engine SDK's log setting (the engine is a device-side SDK that no
 * registry serves). It only holds the values the app builds it with.
 */
package com.tencent.av.sdk;

public class AVSDKLogSetting {
    public final boolean enablePrintLog;
    public final String logDir;

    AVSDKLogSetting(boolean enablePrintLog, String logDir) {
        this.enablePrintLog = enablePrintLog;
        this.logDir = logDir;
    }

    public static class Builder {
        private boolean enablePrintLog;
        private String logDir;

        public Builder isEnablePrintLog(boolean enable) {
            this.enablePrintLog = enable;
            return this;
        }

        public Builder logDir(String dir) {
            this.logDir = dir;
            return this;
        }

        public AVSDKLogSetting build() {
            return new AVSDKLogSetting(enablePrintLog, logDir);
        }
    }
}
