/*
 * Stand-in for the voice engine SDK's result callback (the engine is a device-side SDK that no
 * registry serves). Only the member that the app calls is here.
 */
package com.tencent.av.sdk;

public interface AVCallback {
    void onComplete(int result, String errMsg);
}
