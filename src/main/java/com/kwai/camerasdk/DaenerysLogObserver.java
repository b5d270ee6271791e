/*
 * Interface that native code calls to hand each log message string to Java.
 */
package com.kwai.camerasdk;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;

@Keep
public interface DaenerysLogObserver {
    @CalledFromNative
    void onLog(String msg);
}
