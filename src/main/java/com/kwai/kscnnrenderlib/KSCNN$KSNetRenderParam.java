package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class KSCNN$KSNetRenderParam implements Serializable {
    public int numDeferredFrames;
    public boolean fastMode;
    public boolean renderFrame;
    public boolean renderModel;
    public boolean showDetailLog;
    public boolean useCamera;

    /**
     * Stored by reference in KSRenderObj.setNetRenderParam, which also raises
     * netRenderParamChanged.
     */
    public KSCNN$KSNetRenderParam() {
        numDeferredFrames = 0;
        fastMode = false;
        renderFrame = true;
        renderModel = true;
        showDetailLog = true;
        useCamera = false;
    }
}
