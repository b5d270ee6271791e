// Stand-in for the beauty filter SDK (com.viktorpih VPCFiltersPlatform, native, served by no
// registry): puts an SDK filter into a GPUImage filter chain. The wrapped filter works on the CPU
// frame before the chain runs, so on the GPU this draws its input unchanged.
package com.viktorpih.VPCFiltersPlatform.android;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class CGPUImageFilterWrapper extends GPUImageFilter {

    private final CGPUImageFilter mFilter;

    public CGPUImageFilterWrapper(CGPUImageFilter filter) {
        mFilter = filter;
    }

    public CGPUImageFilter filter() {
        return mFilter;
    }
}
