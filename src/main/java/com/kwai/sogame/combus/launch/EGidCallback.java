/*
 * Receives the result of the security SDK's eGid request and logs it. A non-empty result is stored
 * in the static LaunchContext.eGid, where EGidSupplier reads it; failures are only logged.
 */
package com.kwai.sogame.combus.launch;

import android.text.TextUtils;

import com.kuaishou.android.security.kfree.ISecurityDfpCallback;
import com.kwai.chat.components.log.AppLog;

class EGidCallback implements ISecurityDfpCallback {
    final SecuritySdkLogCallback logCallback;

    EGidCallback(SecuritySdkLogCallback logCallback) {
        this.logCallback = logCallback;
    }

    @Override
    public void onSuccess(String result) {
        AppLog.info("获取eGid成功: " + result);
        if (!TextUtils.isEmpty(result)) {
            LaunchContext.eGid = result;
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        AppLog.info("获取eGid失败:" + msg);
    }
}
