/*
 * Wraps a native face-effect filter built from a config holding size, assets directory, filter
 * name and JSON. Callers poll needFace, needPose and needGesture to learn which inputs to supply.
 * They push those inputs along with touch, sensor rotation, music beat data and time, and then
 * call onDraw with a texture id. Pause, resume and reset are forwarded as lifecycle events. Only
 * the three touch methods check the handle; every other instance method passes it to native code
 * unchecked.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

public class CGEFaceMagicFilterWrapper {

    /**
     * Plain holder whose fields create() reads once; changing it afterwards has no effect on a
     * built filter.
     */
    public static class CGEFaceMagicConfig {
        public int width;
        public int height;
        public String assetsDir;
        public String configJson;
        public String filterName;
    }

    static {
        NativeLibraryLoader.load();
    }

    public static CGEFaceMagicFilterWrapper create(CGEFaceMagicConfig config) {
        CGEFaceMagicFilterWrapper cgeFaceMagicFilterWrapper = new CGEFaceMagicFilterWrapper();
        // configJson goes into the native parameter named configPath, and filterName comes before
        // it in the call.
        cgeFaceMagicFilterWrapper.mNativeAddress = cgeFaceMagicFilterWrapper.nativeCreate(config.width, config.height, config.assetsDir,
                config.filterName, config.configJson);
        // A 0 handle yields null, so a non-null result always has a live native filter.
        return cgeFaceMagicFilterWrapper.mNativeAddress != 0 ? cgeFaceMagicFilterWrapper : null;
    }

    public static boolean isSupportCGEFMFilter(String version) {
        // Static, so support can be checked before any instance exists.
        return nativeIsSupportCGEFMFilter(version);
    }

    /**
     * Private so that instances exist only through create().
     */
    private CGEFaceMagicFilterWrapper() {

    }

    public void release() {
        // There is no guard, so a second call passes 0 to nativeRelease.
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
    }

    public void setCacheManager(CGECacheManagerWrapper cacheManager) {
        // A null manager is ignored; otherwise its address, possibly 0, is forwarded.
        if (cacheManager != null) {
            nativeSetCacheManager(mNativeAddress, cacheManager.getNativeAddress());
        }
    }

    public boolean needFace() {
        return nativeNeedFace(mNativeAddress);
    }

    public void setFace(FloatBuffer facePoints, int numFace) {
        // numFace tells the native side how many faces the point buffer holds.
        nativeSetFace(mNativeAddress, facePoints, numFace);
    }

    public boolean needPose() {
        return nativeNeedPose(mNativeAddress);
    }

    public void setPose(FloatBuffer pose) {
        nativeSetPose(mNativeAddress, pose);
    }

    public boolean needGesture() {
        return nativeNeedGesture(mNativeAddress);
    }

    public void setGesture(FloatBuffer gesture) {
        nativeSetGesture(mNativeAddress, gesture);
    }

    public void setSensorRotate(float rotation) {
        nativeSetSensorRotate(mNativeAddress, rotation);
    }

    public void setBeatMusicData(float bpm, float beatPhase) {
        nativeSetBeatMusicData(mNativeAddress, bpm, beatPhase);
    }

    public void onTouchBegin(float event_x[], int finger_num)
    {
        // Touch events are dropped once the handle is 0.
        if (mNativeAddress != 0)
            nativeOnTouchBegin(mNativeAddress, event_x, finger_num);
    }
    public void onTouchMove(float event_x[], int finger_num)
    {
        if (mNativeAddress != 0)
            nativeOnTouchMove(mNativeAddress, event_x, finger_num);
    }
    public void onTouchEnd(float event_x[], int finger_num)
    {
        if (mNativeAddress != 0)
            nativeOnTouchEnd(mNativeAddress, event_x, finger_num);
    }

    /*
     * 输出大小变化时调用
     */
    public void onOutputSizeChanged(int width, int height) {
        nativeOnOutputSizeChanged(mNativeAddress, width, height);
    }

    /*
     * 更新当前时间
     */
    public void updateCurrentTime(double time) {
        nativeUpdateCurrentTime(mNativeAddress, time);
    }

    public void updateCameraFacing(boolean front) {
        // no-op
    }

    public void updateMusicTime(double time) {
        // Music time is forwarded separately from updateCurrentTime.
        nativeUpdateMusicTime(mNativeAddress, time);
    }

    public void onDraw(int imageTexture) {
        // Draws with the given input texture id, using whatever inputs were set before.
        nativeOnDraw(mNativeAddress, imageTexture);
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

    protected native long nativeCreate(int width, int height, String assetsDir, String filterName, String configPath);

    protected native void nativeRelease(long nativeAddress);

    protected native void nativeSetCacheManager(long nativeAddress, long cacheManagerAddress);

    protected native void nativeOnDraw(long nativeAddress, int imageTextureID);

    protected static native boolean nativeIsSupportCGEFMFilter(String version);

    protected native boolean nativeNeedFace(long nativeAddress);

    protected native boolean nativeNeedPose(long nativeAddress);

    protected native boolean nativeNeedGesture(long nativeAddress);

    protected native void nativeSetFace(long nativeAddress, FloatBuffer facePoints, int numFace);

    protected native void nativeSetPose(long nativeAddress, FloatBuffer pose);

    protected native void nativeSetGesture(long nativeAddress, FloatBuffer eventx);

    protected native void nativeSetSensorRotate(long nativeAddress, float rotation);

    protected native void nativeSetBeatMusicData(long nativeAddress, float bpm, float beatPhase);

    protected native void nativeOnTouchBegin(long nativeAddress, float event_x[], int finger_num);

    protected native void nativeOnTouchMove(long nativeAddress, float event_x[], int finger_num);

    protected native void nativeOnTouchEnd(long nativeAddress, float event_x[], int finger_num);

    protected native void nativeOnOutputSizeChanged(long nativeAddress, int width, int height);

    protected native void nativeUpdateCurrentTime(long nativeAddress, double time);

    protected native void nativeUpdateMusicTime(long nativeAddress, double time);

    protected native void nativeOnPause(long nativeAddress);

    protected native void nativeOnResume(long nativeAddress);

    protected native void nativeReset(long nativeAddress);

    /**
     * Declared last but assigned in create() and zeroed in release().
     */
    private long mNativeAddress;
}
