/*
 * Receives the security SDK's log reports and its initialization result, and logs each. Only a
 * successful initialization triggers the eGid request, with an EGidCallback built from this object
 * receiving the answer.
 */
package com.kwai.sogame.combus.launch;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kwai.chat.components.log.AppLog;

class SecuritySdkLogCallback implements KSecuritySdkILog {
    final LaunchContext launchContext;

    SecuritySdkLogCallback(LaunchContext launchContext) {
        this.launchContext = launchContext;
    }

    @Override
    public void report(String err, String msg) {
        AppLog.info("安全sdk上报的一些信息: " + err + " " + msg);
    }

    @Override
    public void onSecuriySuccess() {
        AppLog.info("安全sdk初始化成功");
        // Requests the eGid under the "SOGAME" tag; the result or failure is delivered to
        // EGidCallback.
        KSecurity.getEGidByCallback("SOGAME", new EGidCallback(this));
    }

    @Override
    public void onSeucrityError(KSException e) {
        AppLog.info("安全sdk初始化失败: " + e.getMessage());
    }
}
