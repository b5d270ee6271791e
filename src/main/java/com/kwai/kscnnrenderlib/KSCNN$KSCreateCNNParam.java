package com.kwai.kscnnrenderlib;

import java.io.Serializable;

/**
 * Defaults to matting, with NEON on and OpenCL, HiAi and finger off.
 */
public class KSCNN$KSCreateCNNParam implements Serializable {
    public String strType;
    public boolean useNeon;
    public boolean useOpenCL;
    public boolean useHiAi;
    public boolean finger;

    public KSCNN$KSCreateCNNParam() {
        strType = KSCNN.KSMatting;
        useNeon = true;
        useOpenCL = false;
        useHiAi = false;
        finger = false;
    }
}
