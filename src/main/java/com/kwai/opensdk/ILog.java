package com.kwai.opensdk;

/**
 * Log sink the host app may hand to KwaiAPIFactory.init; SdkUtils forwards its messages here.
 */
public interface ILog {
    void v(String tag, String message);

    void i(String tag, String message);

    void e(String tag, String message);
}
