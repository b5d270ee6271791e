/*
 * Callback for receiving SDK debug log messages, each tagged with one of four severity levels.
 */
package com.sigmob.windad;

public interface WindAdDebugLogListener {
    public static enum WindAdLogLevel {
        WindLogLevelError,
        WindLogLevelWarning,
        WindLogLevelInformation,
        WindLogLevelDebug;
    }
    public void windAdDebugLog(String message, WindAdLogLevel level);
}
