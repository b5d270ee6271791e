package com.kuaishou.android.security.ku.perf;

/**
 * Stand-in for the security SDK's names of the measured functions.
 */
public final class FalconTag {
    private FalconTag() {
    }

    public enum FUNCTYPE {
        INIT, SIGN, ADEC, AENC, UENC, UDEC, ENV, GETSVALUE, ASMENC, ASMDEC, SDKSIGN, SDKADEC, SDKAENC, SDKSVALUE
    }
}
