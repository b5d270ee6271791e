/*
 * Interface that native code calls to report a black-image check result, with a position and error
 * text.
 */
package com.kwai.camerasdk;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;

@Keep
public interface BlackImageCheckerCallback {
    @CalledFromNative
    void onCheckedBlackImage(int position, String errorInfos);
}
