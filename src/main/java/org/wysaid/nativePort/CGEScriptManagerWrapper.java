/*
 * Controls a native script manager created from a path. Time updates, camera changes, tracking
 * start and end, and trigger events go in, and the resulting filters are read back out. Each
 * wrapper checks the handle first, so after release the void methods do nothing and the two size
 * getters return 0. The native methods are public, so they can also be called directly with any
 * address, bypassing that check.
 */
package org.wysaid.nativePort;

public class CGEScriptManagerWrapper {
    private long mNativeAddress;

    public CGEScriptManagerWrapper(String path) {
        mNativeAddress = nativeCreate(path);
    }

    /**
     * Setting the handle to 0 after the native release keeps later calls and a second release from
     * touching freed native memory.
     */
    public void release() {
        if(mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
    }

    public void reset() {
        if(mNativeAddress != 0) {
            nativeReset(mNativeAddress);
        }
    }

    public void updateTime(float time) {
        if(mNativeAddress != 0) {
            nativeUpdateTime(mNativeAddress, time);
        }
    }

    public void onCameraChange(int facing) {
        if(mNativeAddress != 0) {
            nativeOnCameraChange(mNativeAddress, facing);
        }
    }

    public void startTrack() {
        if(mNativeAddress != 0) {
            nativeStartTrack(mNativeAddress);
        }
    }

    public void endTrack() {
        if(mNativeAddress != 0) {
            nativeEndTrack(mNativeAddress);
        }
    }

    public void onTriggerDetected(int from) {
        if(mNativeAddress != 0) {
            nativeOnTriggerDetected(mNativeAddress, from);
        }
    }

    public int getManagerResultFilterSize() {
        // Returns 0 when the handle is 0, which reads the same as a manager with no result
        // filters.
        return mNativeAddress != 0 ? nativeGetManagerResultFilterSize(mNativeAddress) : 0;
    }

    public int getManagerResultFilterConfigLength() {
        return mNativeAddress != 0 ? nativeGetManagerResultFilterConfigLength(mNativeAddress) : 0;
    }

    /**
     * Returns nothing itself, so results can only come back through the output array, which the
     * caller allocates and native code fills. With a zero handle the array is left untouched.
     */
    public void getManagerResult(int maxEffects, int maxLen, String[] output) {
        if(mNativeAddress != 0) {
            nativeGetManagerResult(mNativeAddress, maxEffects, maxLen, output);
        }
    }

    public native long nativeCreate(String path);
    public native void nativeRelease(long addr);
    public native void nativeReset(long addr);
    public native void nativeUpdateTime(long addr, float time);
    public native void nativeOnCameraChange(long addr, int facing);
    public native void nativeStartTrack(long addr);
    public native void nativeEndTrack(long addr);
    public native void nativeOnTriggerDetected(long addr, int from);
    public native int nativeGetManagerResultFilterSize(long addr);
    public native int nativeGetManagerResultFilterConfigLength(long addr);
    public native void nativeGetManagerResult(long addr, int maxEffects, int maxLen, String[] output);
}
