package com.kuaishou.android.security.kfree.core.callback;

/**
 * Stand-in for the guard loader's result callback: a result code, 0 meaning success.
 */
public interface DfpCallback {
    void onResult(int code);

    void onException(int code);
}
