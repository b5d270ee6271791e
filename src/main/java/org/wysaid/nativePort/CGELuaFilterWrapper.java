/*
 * Wraps a native script-driven effect filter behind a long handle. create returns null when native
 * creation yields 0. Otherwise the caller feeds inputs such as face, pose, hand, contour, touch,
 * time, audio level and user data, renders a source texture, and polls the need and shouldGame
 * queries. These tell it which inputs the script wants and which game transitions it asks for.
 * Only the touch methods check the handle before forwarding, and setCacheManager skips a null
 * manager; the rest pass the handle as it is, so they belong between create and release.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class CGELuaFilterWrapper {

    /**
     * Native handle; 0 after a failed create or after release.
     */
    private long mNativeAddress;
    protected native long nativeCreate(String assetDir, String fileName);
    protected native void nativeRelease(long nativeAddress);
    protected native void nativeSetCacheManager(long nativeAddress, long managerAddress);

    /**
     * Queries the caller polls to decide which detections to run and which results to pass in.
     */
    protected native boolean nativeNeedFace(long nativeAddress);
    protected native boolean nativeNeedPose(long nativeAddress);
    protected native void nativeUpdateFaceCount(long nativeAddress, int faceCount);
    protected native void nativeUpdateIsPoseValid(long nativeAddress, boolean valid);
    protected native void nativeUpdateFaceOrient(long nativeAddress, int faceIndex, float roll, float yaw, float pitch);
    protected native void nativeSetFace(long nativeAddress, FloatBuffer pointBuffer, int length);

    /**
     * Touch points arrive as a plain float array with an explicit length, unlike the buffer-based
     * inputs.
     */
    protected native void nativeOnTouchBegin(long nativeAddress, float[] ptBuffer, int length);
    protected native void nativeOnTouchMove(long nativeAddress, float[] ptBuffer, int length);
    protected native void nativeOnTouchEnd(long nativeAddress, float[] ptBuffer, int length);

    protected native void nativeSetPose(long nativeAddress, FloatBuffer pointBuffer, int length);
    protected native void nativeSetGestureInfo(long nativeAddress, FloatBuffer gestureInfoBuffer);
    /**
     * Overload that also carries a hand count, for buffers holding several hands.
     */
    protected native void nativeSetGestureInfo(long nativeAddress, FloatBuffer gestureInfoBuffer, int handCount);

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
    /**
     * Game transition queries: the native side decides and the caller polls and acts on the
     * answer.
     */
    protected native boolean nativeShouldGameStart(long nativeAddress);
    protected native boolean nativeShouldGamePause(long nativeAddress);
    protected native boolean nativeShouldGameResume(long nativeAddress);
    protected native boolean nativeShouldGameReset(long nativeAddress);
    protected native boolean nativeShouldGameStop(long nativeAddress);

    // Inputs and queries of newer effect scripts: body contour, hand pose, hair, face images and
    // properties, user data and device state.
    protected native boolean nativeNeedContour(long nativeAddress);
    protected native boolean nativeNeedHandPose(long nativeAddress);
    protected native boolean nativeNeedGeneralHandPose(long nativeAddress);
    protected native boolean nativeNeedHairCoord(long nativeAddress);
    protected native void nativeSetPlatformInfo(long nativeAddress, IntBuffer platformInfo);
    protected native void nativeSetRequestFaceImageCallback(long nativeAddress, RequestFaceImageCallback callback);
    protected native void nativeSetBodyContour(long nativeAddress, FloatBuffer[] contours, int[] sizes);
    protected native void nativeSetHandPose(long nativeAddress, FloatBuffer handPose, int count);
    protected native void nativeUpdateMask(long nativeAddress, int maskTexture);
    protected native void nativeUpdateSensorRotate(long nativeAddress, float rotate);
    protected native void nativeUpdateCurrentVolume(long nativeAddress, float volume);
    protected native void nativeUpdateUserInfo(long nativeAddress, int avatarTexture, int avatarWidth, int avatarHeight,
                                               String name, String id, int gender);
    protected native void nativeUpdateLocation(long nativeAddress, String location);
    protected native int nativeGetRedPacketScore(long nativeAddress);
    protected native void nativeUpdateEarData(long nativeAddress, int faceIndex, float leftX, float leftY, float rightX, float rightY);
    protected native void nativeUpdateFaceImage(long nativeAddress, int texture, int width, int height, FloatBuffer points,
                                                float roll, float yaw, float pitch);
    protected native void nativeUpdateFacePropertys(long nativeAddress, int count, FloatBuffer properties);
    protected native void nativeUpdateInputText(long nativeAddress, String text);
    protected native void nativeUpdateMaxFaceCount(long nativeAddress, int count);

    static
    {
        NativeLibraryLoader.load();
    }

    /**
     * Private, so create is the only way to get an instance and a 0 handle is never returned
     * inside one.
     */
    private CGELuaFilterWrapper() {
    }

    public static CGELuaFilterWrapper create(String assetDir, String filterInfo) {
        CGELuaFilterWrapper filterWrapper = new CGELuaFilterWrapper();
        filterWrapper.mNativeAddress = filterWrapper.nativeCreate(assetDir, filterInfo);
        // On a 0 handle the wrapper is discarded and null is returned.
        if(filterWrapper.mNativeAddress == 0) {
            filterWrapper = null;
        }
        return filterWrapper;
    }

    public void release() {
        // There is no zero check here, unlike the touch methods; the native release always runs,
        // then the handle is cleared.
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
    }

    public void setCacheManager(CGECacheManagerWrapper cacheManagerWrapper) {
        // A null manager is ignored and nothing is sent.
        if (cacheManagerWrapper != null) {
            // Only the manager's native handle crosses over; this wrapper keeps no reference to
            // the Java object.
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

    public void updateFaceOrient(int faceIndex, float x, float y, float z) {
        // x, y and z go to the native roll, yaw and pitch arguments in that order.
        nativeUpdateFaceOrient(mNativeAddress, faceIndex, x, y, z);
    }

    public void setFace(FloatBuffer pointBuffer, int viewportIndex) {
        nativeSetFace(mNativeAddress, pointBuffer, viewportIndex);
    }

    public void onTouchBegin(float[] touchEvent, int touchEventLength) {
        // Touch calls after release or a failed create return early instead of reaching native
        // code.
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

    /**
     * @param handCount number of hands in the buffer, ten floats each
     */
    public void setGestureInfo(FloatBuffer gestureInfoBuffer, int handCount) {
        nativeSetGestureInfo(mNativeAddress, gestureInfoBuffer, handCount);
    }

    public void onInit() {
        nativeOnInit(mNativeAddress);
    }

    public void onOutputSizeChanged(int width, int height) {
        nativeOnOutputSizeChanged(mNativeAddress, width, height);
    }

    public void updateCurrentTime(double currentTimeMs) {
        // Both time methods pass their double through with no unit conversion, so the caller must
        // supply the units native code expects.
        nativeUpdateCurrentTime(mNativeAddress, currentTimeMs);
    }

    public void updateMusicTime(double musicTimeS) {
        nativeUpdateMusicTime(mNativeAddress, musicTimeS);
    }

    public void render(int srcId) {
        // srcId is the input texture id; like the other frame calls, the handle is not checked.
        nativeRender(mNativeAddress, srcId);
    }

    public void onPause() {
        // Pause, resume and reset go straight to native code; no state is kept in Java.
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
        // Score and progress go to native code together in one call.
        nativeUpdateGameInfo(mNativeAddress, currentScore, currentProgress);
    }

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

    /**
     * Asked by the script when it wants the face image for a new image effect.
     */
    public interface RequestFaceImageCallback {
        void requestFaceImage(boolean needDetect);
    }

    public boolean needContour() {
        return nativeNeedContour(mNativeAddress);
    }

    public boolean needHandPose() {
        return nativeNeedHandPose(mNativeAddress);
    }

    public boolean needGeneralHandPose() {
        return nativeNeedGeneralHandPose(mNativeAddress);
    }

    public boolean needHairCoord() {
        return nativeNeedHairCoord(mNativeAddress);
    }

    public void setPlatformInfo(IntBuffer platformInfo) {
        nativeSetPlatformInfo(mNativeAddress, platformInfo);
    }

    public void setRequestFaceImageCallback(RequestFaceImageCallback callback) {
        // The callback object is passed to native code as it is; this wrapper keeps no reference
        // to it.
        nativeSetRequestFaceImageCallback(mNativeAddress, callback);
    }

    public void setBodyContour(FloatBuffer[] contours, int[] sizes) {
        nativeSetBodyContour(mNativeAddress, contours, sizes);
    }

    public void setHandPose(FloatBuffer handPose, int count) {
        nativeSetHandPose(mNativeAddress, handPose, count);
    }

    public void updateMask(int maskTexture) {
        nativeUpdateMask(mNativeAddress, maskTexture);
    }

    /**
     * @param rotate device rotation in radians
     */
    public void updateSensorRotate(float rotate) {
        nativeUpdateSensorRotate(mNativeAddress, rotate);
    }

    public void updateCurrentVolume(float volume) {
        nativeUpdateCurrentVolume(mNativeAddress, volume);
    }

    public void updateUserInfo(int avatarTexture, int avatarWidth, int avatarHeight, String name, String id, int gender) {
        // The avatar goes as a texture id with its size, together with name, id and gender in the
        // same call.
        nativeUpdateUserInfo(mNativeAddress, avatarTexture, avatarWidth, avatarHeight, name, id, gender);
    }

    public void updateLocation(String location) {
        nativeUpdateLocation(mNativeAddress, location);
    }

    public int getRedPacketScore() {
        // Reads a value back from native code, unlike the update methods around it.
        return nativeGetRedPacketScore(mNativeAddress);
    }

    /**
     * Ear points of one face, normalised to the output (y up).
     */
    public void updateEarData(int faceIndex, float leftX, float leftY, float rightX, float rightY) {
        nativeUpdateEarData(mNativeAddress, faceIndex, leftX, leftY, rightX, rightY);
    }

    /**
     * @param points face points of the image, or null when the script detects them itself
     */
    public void updateFaceImage(int texture, int width, int height, FloatBuffer points, float roll, float yaw, float pitch) {
        nativeUpdateFaceImage(mNativeAddress, texture, width, height, points, roll, yaw, pitch);
    }

    public void updateFacePropertys(int count, FloatBuffer properties) {
        // count comes before the buffer here, the reverse of setHandPose's argument order.
        nativeUpdateFacePropertys(mNativeAddress, count, properties);
    }

    public void updateInputText(String text) {
        nativeUpdateInputText(mNativeAddress, text);
    }

    public void updateMaxFaceCount(int count) {
        nativeUpdateMaxFaceCount(mNativeAddress, count);
    }
}
