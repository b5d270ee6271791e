package com.kuaishou.android.security.ku.perf;

import com.kuaishou.android.security.adapter.common.KSecurityContext;

/**
 * Stand-in for the security SDK's init report: hands the event to the context's log.
 */
public final class KSecurityPerfReport {
    private KSecurityPerfReport() {
    }

    public enum TAG {
        KSG_INITSUCCESS, KSG_INITFAILURE
    }

    public static void report(TAG tag, KSecurityContext context, String message, int code) {
        if (context != null && context.getLog() != null) {
            context.getLog().report(tag.name(), message + " [" + code + "]");
        }
    }
}
