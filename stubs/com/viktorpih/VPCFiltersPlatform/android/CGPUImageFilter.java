// Stand-in for the beauty filter SDK (com.viktorpih VPCFiltersPlatform, native, served by no
// registry): a filter of the SDK that works on CPU frames.
package com.viktorpih.VPCFiltersPlatform.android;

public interface CGPUImageFilter {
}
