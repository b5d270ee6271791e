package org.wysaid.nativePort;

import java.nio.FloatBuffer;

/**
 * Java handle for a native Lua-driven filter. Only the touch handlers check for a released or
 * never-created address; every other call forwards mNativeAddress as is.
 */
public class CGELuaFilterWrapper {

    private long mNativeAddress;
    protected native long nativeCreate(String assetDir, String fileName);
    protected native void nativeRelease(long nativeAddress);
    protected native void nativeSetCacheManager(long nativeAddress, long managerAddress);

    protected native boolean nativeNeedFace(long nativeAddress);
    protected native boolean nativeNeedPose(long nativeAddress);
    protected native void nativeUpdateFaceCount(long nativeAddress, int faceCount);
    protected native void nativeUpdateIsPoseValid(long nativeAddress, boolean valid);
    protected native void nativeUpdateFaceOrient(long nativeAddress, int faceIndex, float roll, float yaw, float pitch);
    protected native void nativeSetFace(long nativeAddress, FloatBuffer pointBuffer, int length);

    protected native void nativeOnTouchBegin(long nativeAddress, float[] ptBuffer, int length);
    protected native void nativeOnTouchMove(long nativeAddress, float[] ptBuffer, int length);
    protected native void nativeOnTouchEnd(long nativeAddress, float[] ptBuffer, int length);

    protected native void nativeSetPose(long nativeAddress, FloatBuffer pointBuffer, int length);
    protected native void nativeSetGestureInfo(long nativeAddress, FloatBuffer gestureInfoBuffer);

    protected native void nativeOnInit(long nativeAddress);
    protected native void nativeOnOutputSizeChanged(long nativeAddress, int width, int height);
    protected native void nativeUpdateCurrentTime(long nativeAddress, double currentTime);
    protected native void nativeUpdateMusicTime(long nativeAddress, double musicTime);
    protected native void nativeRender(long nativeAddress, int srcId);
    protected native void nativeOnPause(long nativeAddress);
    protected native void nativeOnResume(long nativeAddress);
    protected native void nativeReset(long nativeAddress);
    protected native void nativeUpdateFilterIntensity(long nativeAddress, float intensity);
    protected native void nativeUpdateGameInfo(long nativeAddress, int score, int currentProgress);
    protected native boolean nativeShouldGameStart(long nativeAddress);
    protected native boolean nativeShouldGamePause(long nativeAddress);
    protected native boolean nativeShouldGameResume(long nativeAddress);
    protected native boolean nativeShouldGameReset(long nativeAddress);
    protected native boolean nativeShouldGameStop(long nativeAddress);

    static
    {
        NativeLibraryLoader.load();
    }

    private CGELuaFilterWrapper() {
    }

    /**
     * Returns null when native creation yields address 0.
     */
    public static CGELuaFilterWrapper create(String assetDir, String filterInfo) {
        CGELuaFilterWrapper filterWrapper = new CGELuaFilterWrapper();
        filterWrapper.mNativeAddress = filterWrapper.nativeCreate(assetDir, filterInfo);
        if(filterWrapper.mNativeAddress == 0) {
            filterWrapper = null;
        }
        return filterWrapper;
    }

    /**
     * Sets the address to 0 after the native call, which makes the touch handlers no-ops from then
     * on.
     */
    public void release() {
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
    }

    /**
     * A null manager is ignored and leaves any earlier native setting untouched.
     */
    public void setCacheManager(CGECacheManagerWrapper cacheManagerWrapper) {
        if (cacheManagerWrapper != null) {
            nativeSetCacheManager(mNativeAddress, cacheManagerWrapper.getNativeAddress());
        }
    }

    public boolean needFace() {
        return nativeNeedFace(mNativeAddress);
    }

    public boolean needPose() {
        return nativeNeedPose(mNativeAddress);
    }

    public void updateFaceCount(int faceCount) {
        nativeUpdateFaceCount(mNativeAddress, faceCount);
    }

    public void updateIsPoseValid(boolean isPoseValid) {
        nativeUpdateIsPoseValid(mNativeAddress, isPoseValid);
    }

    /**
     * The arguments map in order: x to roll, y to yaw, z to pitch.
     */
    public void updateFaceOrient(int faceIndex, float x, float y, float z) {
        nativeUpdateFaceOrient(mNativeAddress, faceIndex, x, y, z);
    }

    /**
     * viewportIndex is passed in the native length slot.
     */
    public void setFace(FloatBuffer pointBuffer, int viewportIndex) {
        nativeSetFace(mNativeAddress, pointBuffer, viewportIndex);
    }

    /**
     * The touch array and its length go to native code unchanged; the length is not checked
     * against touchEvent.length here.
     */
    public void onTouchBegin(float[] touchEvent, int touchEventLength) {
        if (mNativeAddress == 0)
            return ;
        nativeOnTouchBegin(mNativeAddress, touchEvent, touchEventLength);
    }

    public void onTouchMove(float[] touchEvent, int touchEventLength) {
        if (mNativeAddress == 0)
            return ;
        nativeOnTouchMove(mNativeAddress, touchEvent, touchEventLength);
    }

    public void onTouchEnd(float[] touchEvent, int touchEventLength) {
        if (mNativeAddress == 0)
            return ;
        nativeOnTouchEnd(mNativeAddress, touchEvent, touchEventLength);
    }

    public void setPose(FloatBuffer pointBuffer, int poseCount) {
        nativeSetPose(mNativeAddress, pointBuffer, poseCount);
    }

    public void setGestureInfo(FloatBuffer gestureInfoBuffer) {
        nativeSetGestureInfo(mNativeAddress, gestureInfoBuffer);
    }

    public void onInit() {
        nativeOnInit(mNativeAddress);
    }

    public void onOutputSizeChanged(int width, int height) {
        nativeOnOutputSizeChanged(mNativeAddress, width, height);
    }

    /**
     * The value is passed through unconverted, so the caller's unit is what native code receives.
     */
    public void updateCurrentTime(double currentTimeMs) {
        nativeUpdateCurrentTime(mNativeAddress, currentTimeMs);
    }

    /**
     * Also passed through unconverted; keep the unit consistent with what the script expects.
     */
    public void updateMusicTime(double musicTimeS) {
        nativeUpdateMusicTime(mNativeAddress, musicTimeS);
    }

    public void render(int srcId) {
        nativeRender(mNativeAddress, srcId);
    }

    public void onPause() {
        nativeOnPause(mNativeAddress);
    }

    public void onResume() {
        nativeOnResume(mNativeAddress);
    }

    public void reset() {
        nativeReset(mNativeAddress);
    }

    public void updateFilterIntensity(float filterIntensity) {
        nativeUpdateFilterIntensity(mNativeAddress, filterIntensity);
    }

    public void updateGameInfo(int currentScore, int currentProgress) {
        nativeUpdateGameInfo(mNativeAddress, currentScore, currentProgress);
    }

    /**
     * The shouldGame* queries only read native state. They hold no Java-side flags, so each result
     * is whatever native code reports at call time.
     */
    public boolean shouldGameStart() {
        return nativeShouldGameStart(mNativeAddress);
    }

    public boolean shouldGamePause() {
        return nativeShouldGamePause(mNativeAddress);
    }

    public boolean shouldGameResume() {
        return nativeShouldGameResume(mNativeAddress);
    }

    public boolean shouldGameReset() {
        return nativeShouldGameReset(mNativeAddress);
    }

    public boolean shouldGameStop() {
        return nativeShouldGameStop(mNativeAddress);
    }
}
