/*
 * Java side of a native 3D scene renderer in the vf library. It exposes scene loading, per-frame
 * drawing, touch, face, gesture, pose and AR inputs, memoji editing and football-game controls. A
 * single long handle, nativeHandle, is created and initialised by init and passed as the first
 * argument to every native call; destroy frees it and sets it back to zero. All other public
 * instance methods check the handle first, directly or through another method, and when it is zero
 * they do nothing or return a neutral value. Two static helpers turn Android rotation-sensor data
 * into pitch, yaw and roll in the order setDeviceRotation takes them.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;

public class ThreedDRenderer {
    /**
     * Lifecycle calls; like every native method here, they take the handle returned by ntCreate.
     */
    private native void ntStop(long thiz);
    private native void ntPause(long thiz);
    private native void ntResume(long thiz);
    //初始化与销毁
    private native long ntCreate();
    /**
     * The last three values come from init's focalLength, fovX and CAMERA_PARAM_VERSION, in that
     * order.
     */
    private native boolean ntInit(long thiz, int width, int height, String homePath,
                                  String assetFilePath, String mattingFilePath, String cacheDirPath,
                                  float winScale, float designedW,
                                  int frameCount
    );
    /**
     * update forwards its nine arguments positionally after the handle, so reordering either
     * parameter list changes what the native side receives.
     */
    private native int ntUpdate(long thiz,
                                int width, int height, boolean isSecond,
                                int fmt, int flip, int frameCount, int drawTime, float winScale, float aspectRatio);

    private native void ntDestroy(long thiz);

    /**
     * Scene and configuration setters; the public wrappers below ignore the long that each one
     * returns.
     */
    private native long ntConfigWithFile(long externalThiz, String configFilePath);
    private native long ntSetScene(long externalThiz, String category, String name);
    private native long ntSetEcsScene(long externalThiz, String configFilePath);

    private native long ntSetFakeARConfigFile(long externalThiz, String configFilePath);

    private native long ntSetExpressionData(long externalThiz, int[] data);
    private native long ntSetFaceData(long externalThiz, UserData userData);
    private native long ntSetChangeFaceTexture(long externalThiz, int textureId);
    private native void ntSetDeviceCameraFacing(long externalThiz, final boolean isFrontCamera, final boolean isNeedFlipHorizontal);
    private native long ntSetFaceNameForAllVirtualFaces(long externalThiz, final String faceName);
    private native long ntSetDecorationNameForAllVirtualFaces(long externalThiz, final String decorationName);
    private native long ntSetDecorationNameForAllVirtualObjects(long externalThiz, final String decorationName);

    private native void ntStartRecording(long externalThiz);
    private native void ntResetRecording(long externalThiz, boolean isStart);
    /**
     * The native order is width, height, textureId; setExternalTex2DRes takes textureId first and
     * reorders the arguments when it calls this.
     */
    private native void ntSetExternalTex2DRes(long externalThiz,
                                              final String key,
                                              final int width,
                                              final int height,
                                              final int textureId,
                                              final boolean needMipmap
    );
    /**
     * coord holds x, y pairs already normalised to the view size by updateTouchInput.
     */
    private native boolean ntUpdateTouchInput(long externalThiz, int type, float[] coord);
    private native void ntGetMemojiIconBuffer(long externalThiz, byte[] buffer, int width, int height);
    protected native boolean ntHasCustomData(long externalThiz);
    protected native double ntGetCustomData(long externalThiz);

    /**
     * The address is passed through unchanged; this class neither allocates nor frees the memory
     * behind it.
     */
    private native void ntUpdateAnimojiInput(long externalThiz, long animojiPtr, int textureId);
    private native boolean ntUpdateARAnchorInput(long externalThiz, float[] m4x4);
    private native boolean ntUpdateEcsARInput(long externalThiz, float[] m4x4, int trackingState);
    private native long ntRestartScene(long externalThiz);
    /**
     * count is 0 or 1 when called from updateHandGestureInput, and the float values are sent in
     * both cases.
     */
    private native void ntUpdateHandGestureInput(long externalThiz, int count, float gesture1_score, float gesture1_palm_pos_x, float gesture1_palm_pos_y, float gesture2_palm_pos_x, float gesture2_palm_pos_y);
    private native void ntUpdatePoseKeypointInput(long externalThiz, float[] keypoints);
    private native void ntSetDeviceRotation(long externalThiz, float pitch, float yaw, float roll);
    private native boolean ntSetMemojiEditMode(long externalThiz, boolean isEdit);
    private native boolean ntSetMemojiUserConfig(long externalThiz, String catalog, String config);
    private native boolean ntSetMemojiUserConfigJson(long externalThiz, String jsonStr);

    /**
     * Football controls and queries; with no handle, the getters' wrappers return 0 instead of
     * calling these.
     */
    private native void ntPauseFootballGame(long externalThiz);
    private native void ntStartFootballGame(long externalThiz);
    private native void ntResetFootballGame(long externalThiz);
    private native void ntResumeFootballGame(long externalThiz);
    private native void ntForceFootballGameOver(long externalThiz);
    private native int ntGetFootballGameHistoryScoreNum(long externalThiz);
    private native int ntGetFootballGameHistoryScore(long externalThiz, int index);
    private native int ntGetFootballStatus(long externalThiz);
    private native int ntGetFootballScore(long externalThiz);

    /**
     * The int the native init takes after the two camera values: the fixed value that the
     * camera's FrameFormat reports (CameraSession2.getPixelCount).
     */
    private static final int CAMERA_PARAM_VERSION = 17;

    // Java side of the renderer: each call passes the native handle made by init.

    public boolean init(int width, int height, String homePath, String assetFilePath, String mattingFilePath,
                        String cacheDirPath, float focalLength, float fovX) {
        // An existing handle is reused, so calling init again without destroy re-runs ntInit on
        // the same native renderer instead of creating a new one.
        if (nativeHandle == 0) {
            nativeHandle = ntCreate();
        }
        // If ntCreate returned 0, the && short-circuits, ntInit is never called, init returns
        // false, and every later call stays a no-op.
        return nativeHandle != 0 && ntInit(nativeHandle, width, height, homePath, assetFilePath, mattingFilePath,
                cacheDirPath, focalLength, fovX, CAMERA_PARAM_VERSION);
    }

    /**
     * Draws the scene over the input texture and returns the texture to show; without a native
     * renderer the input texture is returned as it is.
     */
    public int update(int timestamp, int textureId, boolean mirrorInput, int inputWidth, int inputHeight,
                      int outputWidth, int outputHeight, float focalLength, float fovX) {
        // A renderer that has been destroyed also takes this path, because destroy sets the handle
        // to zero.
        if (nativeHandle == 0) {
            return textureId;
        }
        return ntUpdate(nativeHandle, timestamp, textureId, mirrorInput, inputWidth, inputHeight, outputWidth,
                outputHeight, focalLength, fovX);
    }

    public void destroy() {
        // Setting the handle to 0 after ntDestroy makes a second destroy a no-op, keeps later
        // calls from using the freed handle, and lets init create a fresh renderer.
        if (nativeHandle != 0) {
            ntDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    public void stop() {
        // Unlike destroy, stop, pause and resume keep the handle, so the same renderer can be used
        // afterwards.
        if (nativeHandle != 0) ntStop(nativeHandle);
    }

    public void pause() {
        if (nativeHandle != 0) ntPause(nativeHandle);
    }

    public void resume() {
        if (nativeHandle != 0) ntResume(nativeHandle);
    }

    public void configWithFile(String configFilePath) {
        if (nativeHandle != 0) ntConfigWithFile(nativeHandle, configFilePath);
    }

    public void setScene(String category, String name) {
        if (nativeHandle != 0) ntSetScene(nativeHandle, category, name);
    }

    public void setEcsScene(String configFilePath) {
        if (nativeHandle != 0) ntSetEcsScene(nativeHandle, configFilePath);
    }

    public void setFakeARConfigFile(String configFilePath) {
        if (nativeHandle != 0) ntSetFakeARConfigFile(nativeHandle, configFilePath);
    }

    public void setExpressionData(int[] data) {
        if (nativeHandle != 0) ntSetExpressionData(nativeHandle, data);
    }

    public void setFaceData(UserData userData) {
        if (nativeHandle != 0) ntSetFaceData(nativeHandle, userData);
    }

    public void setChangeFaceTexId(int textureId) {
        if (nativeHandle != 0) ntSetChangeFaceTexture(nativeHandle, textureId);
    }

    public void setDeviceCameraFacing(boolean isFrontCamera, boolean isNeedFlipHorizontal) {
        if (nativeHandle != 0) ntSetDeviceCameraFacing(nativeHandle, isFrontCamera, isNeedFlipHorizontal);
    }

    public void setFaceNameForAllVirtualFaces(String faceName) {
        if (nativeHandle != 0) ntSetFaceNameForAllVirtualFaces(nativeHandle, faceName);
    }

    public void setDecorationNameForAllVirtualFaces(String decorationName) {
        if (nativeHandle != 0) ntSetDecorationNameForAllVirtualFaces(nativeHandle, decorationName);
    }

    public void setDecorationNameForAllVirtualObjects(String decorationName) {
        if (nativeHandle != 0) ntSetDecorationNameForAllVirtualObjects(nativeHandle, decorationName);
    }

    public void startRecording() {
        if (nativeHandle != 0) ntStartRecording(nativeHandle);
    }

    public void resetRecording(boolean isStart) {
        if (nativeHandle != 0) ntResetRecording(nativeHandle, isStart);
    }

    public void setExternalTex2DRes(String key, int textureId, int width, int height, boolean needMipmap) {
        // Reorders into the native order: width and height before textureId.
        if (nativeHandle != 0) ntSetExternalTex2DRes(nativeHandle, key, width, height, textureId, needMipmap);
    }

    /**
     * Hands a touch to the scene: the masked action and each pointer's position as a fraction of
     * the view's size (x, y pairs).
     */
    public boolean updateTouchInput(View view, MotionEvent event) {
        // A view with zero width or height would make the divisions below give infinite or NaN
        // fractions, so that case returns false, the same as having no renderer or a null
        // argument.
        if (nativeHandle == 0 || view == null || event == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        // Every pointer in the event is sent, not only the one that changed, as two floats per
        // pointer.
        int count = event.getPointerCount();
        float[] coord = new float[count * 2];
        for (int i = 0; i < count; i++) {
            // For example, in a 1080x1920 view a pointer at (540, 480) becomes (0.5, 0.25).
            coord[i * 2] = event.getX(i) / view.getWidth();
            coord[i * 2 + 1] = event.getY(i) / view.getHeight();
        }
        // getActionMasked removes the pointer-index bits, so a secondary pointer going down
        // arrives as ACTION_POINTER_DOWN whichever pointer it is.
        return ntUpdateTouchInput(nativeHandle, event.getActionMasked(), coord);
    }

    public void GetMemojiIconBuffer(byte[] buffer, int width, int height) {
        // The buffer goes to the native side along with width and height; nothing here checks its
        // length.
        if (nativeHandle != 0) ntGetMemojiIconBuffer(nativeHandle, buffer, width, height);
    }

    public boolean hasCustomData() {
        return nativeHandle != 0 && ntHasCustomData(nativeHandle);
    }

    public double getCustomData() {
        // Without a renderer this returns 0, which a native value could also be; hasCustomData is
        // false in that case.
        return nativeHandle != 0 ? ntGetCustomData(nativeHandle) : 0;
    }

    /**
     * dataAddress is the native address of the animoji parameters (from the avatar model).
     */
    public void updateAnimojiData(long dataAddress, int faceCount) {
        // Both values go straight through after the handle.
        if (nativeHandle != 0) ntUpdateAnimojiInput(nativeHandle, dataAddress, faceCount);
    }

    public void updateAnimojiInput(long dataAddress) {
        // Single-face form: gives the same result as updateAnimojiData with faceCount 1.
        updateAnimojiData(dataAddress, 1);
    }

    public boolean updateARAnchorInput(float[] m4x4) {
        // false covers both a missing handle and a native refusal, so the two cannot be told apart
        // here.
        return nativeHandle != 0 && ntUpdateARAnchorInput(nativeHandle, m4x4);
    }

    public boolean updateEcsARInputData(float[] m4x4, int trackingState) {
        return nativeHandle != 0 && ntUpdateEcsARInput(nativeHandle, m4x4, trackingState);
    }

    public void restartScene() {
        if (nativeHandle != 0) ntRestartScene(nativeHandle);
    }

    /**
     * One tracked hand: its score (ratio) and palm position; the second hand's position is the
     * finger location. An untracked gesture (result -1) sends a count of 0.
     */
    public void updateHandGestureInput(IGestureProvider.KSHandGesture gesture) {
        // A null gesture sends nothing at all, whereas an untracked gesture still sends its values
        // with a count of 0.
        if (nativeHandle == 0 || gesture == null) {
            return;
        }
        // The boundary is at zero: result 0 counts as tracked (count 1), and only negative results
        // give 0.
        int count = gesture.result >= 0 ? 1 : 0;
        // location and fingerLoc must each hold at least two values, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        ntUpdateHandGestureInput(nativeHandle, count, gesture.ratio, gesture.location[0], gesture.location[1],
                gesture.fingerLoc[0], gesture.fingerLoc[1]);
    }

    public void updatePoseKeypoints(float[] keypoints) {
        if (nativeHandle != 0) ntUpdatePoseKeypointInput(nativeHandle, keypoints);
    }

    public void setDeviceRotation(float pitch, float yaw, float roll) {
        // Takes the values in the same order getDeviceRotation returns them.
        if (nativeHandle != 0) ntSetDeviceRotation(nativeHandle, pitch, yaw, roll);
    }

    public boolean SetMemojiEditMode(boolean isEdit) {
        return nativeHandle != 0 && ntSetMemojiEditMode(nativeHandle, isEdit);
    }

    public boolean SetMemojiUserStyle(String catalog, String config) {
        return nativeHandle != 0 && ntSetMemojiUserConfig(nativeHandle, catalog, config);
    }

    public boolean SetMemojiUserStyleJson(String jsonStr) {
        return nativeHandle != 0 && ntSetMemojiUserConfigJson(nativeHandle, jsonStr);
    }

    public void pauseFootballGame() {
        if (nativeHandle != 0) ntPauseFootballGame(nativeHandle);
    }

    public void startFootballGame() {
        if (nativeHandle != 0) ntStartFootballGame(nativeHandle);
    }

    public void resetFootballGame() {
        if (nativeHandle != 0) ntResetFootballGame(nativeHandle);
    }

    public void resumeFootballGame() {
        if (nativeHandle != 0) ntResumeFootballGame(nativeHandle);
    }

    public void forceFootballGameOver() {
        if (nativeHandle != 0) ntForceFootballGameOver(nativeHandle);
    }

    public int getFootballGameHistoryScoreNum() {
        // Without a renderer this returns 0, which looks the same as an empty history.
        return nativeHandle != 0 ? ntGetFootballGameHistoryScoreNum(nativeHandle) : 0;
    }

    public int getFootballGameHistoryScore(int index) {
        // index goes to the native side without any check on the Java side.
        return nativeHandle != 0 ? ntGetFootballGameHistoryScore(nativeHandle, index) : 0;
    }

    public int getFootballStatus() {
        // Without a renderer the status is reported as 0.
        return nativeHandle != 0 ? ntGetFootballStatus(nativeHandle) : 0;
    }

    public int getFootballScore() {
        return nativeHandle != 0 ? ntGetFootballScore(nativeHandle) : 0;
    }

    /**
     * Device rotation {pitch, yaw, roll} in degrees from a rotation matrix (9 or 16 values) or a
     * rotation vector (3 to 5 values); for a mirrored (front) camera yaw and roll change sign.
     */
    public static float[] getDeviceRotation(float[] rotation, boolean mirrored) {
        // A new zero array is returned for null or unsupported input, so callers always get three
        // values.
        float[] result = new float[3];
        if (rotation == null) {
            return result;
        }
        float[] matrix;
        // SensorManager.getOrientation accepts a 3x3 matrix (9 values) or a 4x4 matrix (16 values)
        // directly.
        if (rotation.length == 9 || rotation.length == 16) {
            matrix = rotation;
        } else if (rotation.length >= 3 && rotation.length <= 5) {
            // A rotation vector (x, y, z, optionally followed by more components) is first turned
            // into a 3x3 matrix.
            matrix = new float[9];
            SensorManager.getRotationMatrixFromVector(matrix, rotation);
        } else {
            // Any other length, for example 6, 7 or 8, gives {0, 0, 0}.
            return result;
        }
        float[] orientation = new float[3];
        // getOrientation fills azimuth, pitch and roll in radians, which is why the indices are
        // remapped below.
        SensorManager.getOrientation(matrix, orientation);
        // Example: orientation {0.5236, -0.1745, 0} becomes {-10, 30, 0} in degrees, as pitch,
        // yaw, roll.
        result[0] = (float) Math.toDegrees(orientation[1]);
        result[1] = (float) Math.toDegrees(orientation[0]);
        result[2] = (float) Math.toDegrees(orientation[2]);
        // Mirrored example: {-10, 30, 5} becomes {-10, -30, -5}; pitch keeps its sign.
        if (mirrored) {
            result[1] = -result[1];
            result[2] = -result[2];
        }
        return result;
    }

    public static float[] getEulerAnglesFromVector(float[] rotation, boolean mirrored) {
        // Gives the same result as getDeviceRotation for the same arguments.
        return getDeviceRotation(rotation, mirrored);
    }

    private static native void onload();

    /**
     * 0 means there is no native renderer; init sets it, destroy clears it, and it is checked
     * before every native call.
     */
    private long nativeHandle = 0;
    static {
        // The library must load before onload, a native method inside it, is called; in the other
        // order the call throws UnsatisfiedLinkError.
        System.loadLibrary("vf");
        // Runs once, when the class initializes, before any instance exists.
        ThreedDRenderer.onload();
    }

}
