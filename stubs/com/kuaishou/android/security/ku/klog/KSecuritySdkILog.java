package com.kuaishou.android.security.ku.klog;

import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in for the security SDK's log and result callback, as the app implements it.
 */
public interface KSecuritySdkILog {
    void report(String type, String message);

    void onSecuriySuccess();

    void onSeucrityError(KSException e);
}
