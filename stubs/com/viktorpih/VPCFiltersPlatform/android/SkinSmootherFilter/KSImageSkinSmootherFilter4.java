// Stand-in for the beauty filter SDK (com.viktorpih VPCFiltersPlatform, native, served by no
// registry): the GPU skin smoother. Its smoothing shader is not rebuilt; it keeps the settings and
// draws its input unchanged.
package com.viktorpih.VPCFiltersPlatform.android.SkinSmootherFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class KSImageSkinSmootherFilter4 extends GPUImageFilter {

    protected float mBrightValue;
    protected float mSoftenValue;
    protected boolean mFastModeValue;
    protected String mLookupPathValue;

    public void setBright(float bright) {
        mBrightValue = bright;
    }

    public void setSoften(float soften) {
        mSoftenValue = soften;
    }

    public void setFastMode(boolean fastMode) {
        mFastModeValue = fastMode;
    }

    public void loadLookupFromPath(String path) {
        mLookupPathValue = path;
    }
}
