/*
 * Wraps a native script that produces integer signals. create returns null when native creation
 * yields 0. The caller drives it with start, pause, resume, stop and reset, and advances it with
 * updateTime. It reports clicks, audio recognition and triggers as events, and reads the result
 * with getCurrentSignal or asks for it to be sent again.
 */
package org.wysaid.nativePort;

public class CGELuaSignalGeneratorWrapper {

    /**
     * Native handle; 0 after a failed create or after release.
     */
    private long mNativeAddress;
    protected native long nativeCreate(String assetDir, String configFile);
    protected native void nativeRelease(long nativeAddress);
    protected native int nativeGetCurrentSignal(long nativeAddress);
    protected native void nativeRequestReSendSignal(long nativeAddress);
    protected native void nativeStart(long nativeAddress);
    protected native void nativePause(long nativeAddress);
    protected native void nativeResume(long nativeAddress);
    protected native void nativeStop(long nativeAddress);
    protected native void nativeReset(long nativeAddress);
    protected native void nativeUpdateTime(long nativeAddress, float currentTime);
    protected native void nativeOnClick(long nativeAddress);
    protected native void nativeOnAudioRecognized(long nativeAddress);
    protected native void nativeOnSingleAudioRecognized(long nativeAddress, int recognizedId);
    protected native void nativeOnTriggerDetected(long nativeAddress, int triggerId);

    static {
        NativeLibraryLoader.load();
    }

    private CGELuaSignalGeneratorWrapper() {

    }

    public static CGELuaSignalGeneratorWrapper create(String assetDir, String scriptFile) {
        CGELuaSignalGeneratorWrapper signalGeneratorWrapper = new CGELuaSignalGeneratorWrapper();
        signalGeneratorWrapper.mNativeAddress = signalGeneratorWrapper.nativeCreate(assetDir, scriptFile);
        // A 0 handle means native creation failed, so null is returned instead of an unusable
        // wrapper.
        if(signalGeneratorWrapper.mNativeAddress == 0) {
            signalGeneratorWrapper = null;
        }
        return signalGeneratorWrapper;
    }

    public void release() {
        // There is no zero check: the native release runs even for a 0 handle, and the handle is
        // cleared afterwards.
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
    }

    public void requestReSendSignal() {
        nativeRequestReSendSignal(mNativeAddress);
    }

    public int getCurrentSignal() {
        // Asks native code on every call; no signal value is cached in Java.
        return nativeGetCurrentSignal(mNativeAddress);
    }

    public void start() {
        nativeStart(mNativeAddress);
    }

    public void pause() {
        nativePause(mNativeAddress);
    }

    public void resume() {
        nativeResume(mNativeAddress);
    }

    public void stop() {
        nativeStop(mNativeAddress);
    }

    public void reset() {
        nativeReset(mNativeAddress);
    }

    public void updateTime(float currentTime) {
        // Passes the time through as given; like most methods here, the handle is not checked.
        nativeUpdateTime(mNativeAddress, currentTime);
    }

    public void onClick() {
        nativeOnClick(mNativeAddress);
    }

    public void onAudioRecognized() {
        nativeOnAudioRecognized(mNativeAddress);
    }

    public void onTriggerDetected(int triggerId) {
        // This is the only event method guarded against a 0 handle, so a trigger after release is
        // dropped; the others forward the handle unchecked.
        if( mNativeAddress != 0 ) {
            nativeOnTriggerDetected(mNativeAddress, triggerId);
        }
    }

    public void onSingleAudioRecognized(int recognizedId) {
        nativeOnSingleAudioRecognized(mNativeAddress, recognizedId);
    }

}
