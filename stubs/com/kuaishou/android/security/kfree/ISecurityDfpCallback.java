package com.kuaishou.android.security.kfree;

/**
 * Stand-in for the security SDK's device-id (eGid) result callback.
 */
public interface ISecurityDfpCallback {
    void onSuccess(String eGid);

    void onFailed(int errorCode, String errorMsg);
}
