/*
 * Wraps a native engine from the "vf" library that turns face, pose, hand, touch, sensor and AR
 * inputs into a rendered virtual-face scene. One native instance is reached through the handle
 * field: initialize creates it, most other instance methods pass their arguments plus that handle
 * to a matching native method, and destroy releases it. Callers should run initialize first, since
 * until then the handle passed down is 0. The two static methods turn a device rotation vector
 * into Euler angles without using the native instance.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider.KSHandGesture;
import com.velbeno.plugin.magicemoji.player.MagicLog;

public class VirtualFaceEngine {

    /**
     * Address of the native instance; 0 means none exists, either before a successful initialize
     * or after destroy.
     */
    private long handle = 0;

    static {
        // The library must be loaded before onload runs, because a native method cannot be bound
        // until its library is present.
        System.loadLibrary("vf");
        onload();
    }

    public boolean initialize(int screenWidth, int screenHeight, String vfBundlePath, String scenePath,
            String cameraPoseJSONConfigPath, String extraSkyBoxPath, float videoWidth, float videoHeight) {
        // Creates and initializes only once. A later call returns true and ignores its new
        // arguments. If ntInit fails, the instance is destroyed and handle reset to 0, so calling
        // again retries.
        if (handle == 0) {
            handle = ntCreate();
            boolean initialized = ntInit(handle, screenWidth, screenHeight, vfBundlePath, scenePath,
                    cameraPoseJSONConfigPath, extraSkyBoxPath, videoWidth, videoHeight);
            if (!initialized) {
                destroy();
            }
            return initialized;
        }

        return true;
    }

    public int update(int faceCount, int faceWidth, boolean mirror, int faceHeight, int orientation, int realFaceCount,
            int timestamp, float videoWidth, float videoHeight) {
        // The native int result is returned as is; nothing here checks it.
        return ntUpdate(handle, faceCount, faceWidth, mirror, faceHeight, orientation, realFaceCount, timestamp,
                videoWidth, videoHeight);
    }

    public void setScene(String pScenePath, String scenePathBase) {
        // The long returned by the native call is dropped, as it is in the other setters here that
        // wrap long-returning natives.
        ntSetScene(handle, pScenePath, scenePathBase);
    }

    public void setEcsScene(String pSceneName) {
        ntSetEcsScene(handle, pSceneName);
    }

    public void updateAnimojiInput(long animojiBundleHandle) {
        ntUpdateAnimojiInput(handle, animojiBundleHandle);
    }

    public void updatePoseKeypointInput(float[] keyPoints) {
        ntUpdatePoseKeypointInput(handle, keyPoints);
    }

    public void setFaceNameForAllVirtualFaces(String pClothName) {
        ntSetFaceNameForAllVirtualFaces(handle, pClothName);
    }

    public void setDecorationNameForAllVirtualFaces(String decorationName) {
        ntSetDecorationNameForAllVirtualFaces(handle, decorationName);
    }

    public void setDecorationNameForAllVirtualObjects(String decorationName) {
        ntSetDecorationNameForAllVirtualObjects(handle, decorationName);
    }

    public void setChangeFaceTexture(int texture) {
        ntSetChangeFaceTexture(handle, texture);
    }

    public void configWithFile(String configPath) {
        ntConfigWithFile(handle, configPath);
    }

    public void setFaceData(UserData userData) {
        ntSetFaceData(handle, userData);
    }

    public void setExpressionData(int[] expressionData) {
        ntSetExpressionData(handle, expressionData);
    }

    public void setDeviceRotation(float deviceRoll, float devicePitch, float deviceYaw) {
        ntSetDeviceRotation(handle, deviceRoll, devicePitch, deviceYaw);
    }

    public void setDeviceCameraFacing(boolean pIsFront, boolean pIsReverseCameraFacing) {
        ntSetDeviceCameraFacing(handle, pIsFront, pIsReverseCameraFacing);
    }

    public void updateHandGestureInput(KSHandGesture handResult) {
        // The first two location values go down as x and y, and the start and end times are cast
        // to float to match the native signature.
        ntUpdateHandGestureInput(handle, handResult.result, handResult.location[0], handResult.location[1],
                handResult.ratio, (float) handResult.startTime, (float) handResult.endTime);
    }

    public boolean handleTouchEvent(View view, MotionEvent event) {
        // Each pointer takes two slots, x then y, both scaled by the view's size, with y flipped
        // so 0 is the bottom edge. For a 1080x1920 view, a touch at (540, 480) becomes (0.5,
        // 0.75).
        float[] normalizedTouchPoints = new float[2 * event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            normalizedTouchPoints[2 * i] = event.getX(i) / view.getWidth();
            normalizedTouchPoints[2 * i + 1] = 1 - event.getY(i) / view.getHeight();
        }
        // Action codes sent to native are 1 for a first or extra finger going down, 2 for move and
        // 3 for cancel. Any other action, including ACTION_UP and ACTION_POINTER_UP, keeps the
        // default 3.
        int action = 3;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
                action = 3;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                action = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                action = 2;
                break;
        }

        // The event is forwarded for every action, including those mapped to the default 3, and
        // the native boolean is returned unchanged.
        return ntUpdateTouchInput(handle, action, normalizedTouchPoints);
    }

    public boolean updateARAnchorInput(float[] globalMotions) {
        return ntUpdateARAnchorInput(handle, globalMotions);
    }

    public int getFootballScore() {
        return ntGetFootballScore(handle);
    }

    public int getFootballStatus() {
        return ntGetFootballStatus(handle);
    }

    public void startFootballGame() {
        // Each football control logs its own name under the "football" tag before making its
        // native call.
        MagicLog.logDebug("football", "startFootballGame");
        ntStartFootballGame(handle);
    }

    public void pauseFootballGame() {
        MagicLog.logDebug("football", "pauseFootballGame");
        ntPauseFootballGame(handle);
    }

    public void resumeFootballGame() {
        MagicLog.logDebug("football", "resumeFootballGame");
        ntResumeFootballGame(handle);
    }

    public void resetFootballGame() {
        MagicLog.logDebug("football", "resetFootballGame");
        ntResetFootballGame(handle);
    }

    public void forceFootballGameOver() {
        MagicLog.logDebug("football", "forceFootballGameOver");
        ntForceFootballGameOver(handle);
    }

    public void pause() {
        ntPause(handle);
    }

    public void resume() {
        ntResume(handle);
    }

    public void restartScene() {
        ntRestartScene(handle);
    }

    public void destroy() {
        // The check makes repeated calls harmless, and setting handle back to 0 lets a later
        // initialize create a new instance.
        if (handle != 0) {
            ntDestroy(handle);
            handle = 0;
        }
    }

    // 将旋转向量转换为欧拉角 {x, y, z}
    public static float[] getOrientationAngles(float[] rotationVector, boolean reverseYZ) {
        float[] resultAngles;
        // With fewer than three components no rotation is read, and a zero-filled {0, 0, 0} is
        // returned.
        if (rotationVector.length < 3) {
            resultAngles = new float[3];
            return resultAngles;
        }

        // A 16-element array makes SensorManager fill a 4x4 matrix rather than a 3x3 one.
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);

        org.wysaid.a.a_2 mat = new org.wysaid.a.a_2(matrix);
        return toEulerAngles(mat, reverseYZ);
    }

    public static float[] toEulerAngles(org.wysaid.a.a_2 mat, boolean reverseYZ) {
        float x, y, z, sx, cx, ty;
        // x is the atan2 of the values read at (2, 1) and (2, 2); with a(2, 1) = 0 and a(2, 2) =
        // 1, x = 0.
        x = (float) Math.atan2(mat.a(2, 1), mat.a(2, 2));
        sx = (float) Math.sin(x);
        cx = (float) Math.cos(x);

        // ty needs a division by cos x or sin x. When cos x is near zero, meaning x is close to
        // plus or minus 90 degrees, sin x is used so the divisor stays well away from zero. In the
        // example above, cx = 1, so ty = 1.
        if (Math.abs(cx) < 0.01f) {
            ty = mat.a(2, 1) / sx;
        }
        else {
            ty = mat.a(2, 2) / cx;
        }

        // y is the negated atan2 of the negated (2, 0) value against ty, and z comes from the (1,
        // 0) and (0, 0) values, giving the {x, y, z} order of the result.
        y = -(float) Math.atan2(-mat.a(2, 0), ty);
        z = (float) Math.atan2(mat.a(1, 0), mat.a(0, 0));

        return new float[] {x, y, z};
    }

    /**
     * Returns the address of the new native instance, which initialize stores in handle.
     */
    private native long ntCreate();

    private native void ntDestroy(long handle);

    /**
     * Reports whether native setup succeeded; initialize destroys the instance when this is false.
     */
    private native boolean ntInit(long handle, int screenWidth, int screenHeight, String vfBundlePath, String scenePath,
            String cameraPoseJSONConfigPath, String extraSkyBoxPath, float videoWidth, float videoHeight);

    /**
     * Called once from the static block, after the library has loaded.
     */
    private static native void onload();

    private native void ntStop(long handle);

    private native int ntUpdate(long handle, int faceCount, int faceWidth, boolean mirror, int faceHeight,
            int orientation, int realFaceCount, int timestamp, float videoWidth, float videoHeight);

    private native long ntSetScene(long handle, String pScenePath, String scenePathBase);

    private native void ntUpdateAnimojiInput(long handle, long animojiBundleHandle);

    private native void ntUpdatePoseKeypointInput(long handle, float[] keyPoints);

    private native boolean ntUpdateARAnchorInput(long handle, float[] modelMatrix);

    private native long ntSetEcsScene(long handle, String pSceneName);

    private native long ntSetFaceNameForAllVirtualFaces(long handle, String pClothName);

    private native long ntSetDecorationNameForAllVirtualFaces(long handle, String pDecorationName);

    private native long ntSetDecorationNameForAllVirtualObjects(long handle, String pDecorationName);

    private native long ntSetChangeFaceTexture(long handle, int pTextureID);

    private native long ntConfigWithFile(long handle, String configFileFullPath);

    private native long ntSetFaceData(long handle, UserData userData);

    private native void ntSetDeviceCameraFacing(long handle, boolean isFront, boolean reversePortraitSensor);

    private native void ntSetDeviceRotation(long handle, float roll, float pitch, float yaw);

    private native void ntUpdateHandGestureInput(long handle, int handResult, float x, float y, float ratio,
            float startTime, float endTime);

    private native long ntSetExpressionData(long handle, int[] expression);

    private native long ntSetFakeARConfigFile(long handle, String jsonFilePath);

    private native void ntPause(long handle);

    private native void ntResume(long handle);

    private native long ntRestartScene(long handle);

    /**
     * touchPoints holds interleaved normalized x, y pairs, one pair per pointer.
     */
    private native boolean ntUpdateTouchInput(long handle, int action, float[] touchPoints);

    private native int ntGetFootballScore(long handle);

    private native int ntGetFootballStatus(long handle);

    private native int ntGetFootballGameHistoryScore(long handle, int index);

    private native int ntGetFootballGameHistoryScoreNum(long handle);

    private native void ntStartFootballGame(long handle);

    private native void ntPauseFootballGame(long handle);

    private native void ntResumeFootballGame(long handle);

    private native void ntResetFootballGame(long handle);

    private native void ntForceFootballGameOver(long handle);
}
