package com.velbeno.plugin.magicemoji.virtualface;

/**
 * Native methods bind to vf by class, name and signature, so renaming this class, its package or
 * any nt method breaks the link.
 */
public class ThreedDRenderer {
    private native void ntStop(long thiz);
    private native void ntPause(long thiz);
    private native void ntResume(long thiz);
    //初始化与销毁
    private native long ntCreate();
    private native boolean ntInit(long thiz, int width, int height, String homePath,
                                  String assetFilePath, String mattingFilePath, String cacheDirPath,
                                  float winScale, float designedW,
                                  int frameCount
    );
    private native int ntUpdate(long thiz,
                                int width, int height, boolean isSecond,
                                int fmt, int flip, int frameCount, int drawTime, float winScale, float aspectRatio);

    private native void ntDestroy(long thiz);

    private native long ntConfigWithFile(long externalThiz, String configFilePath);
    private native long ntSetScene(long externalThiz, String category, String name);
    private native long ntSetEcsScene(long externalThiz, String configFilePath);

    private native long ntSetFakeARConfigFile(long externalThiz, String configFilePath);

    private native long ntSetExpressionData(long externalThiz, int[] data);
    private native long ntSetFaceData(long externalThiz, UserData userData);
    private native long ntSetChangeFaceTexture(long externalThiz, int textureId);
    /**
     * final on native parameters changes nothing for callers or for native code.
     */
    private native void ntSetDeviceCameraFacing(long externalThiz, final boolean isFrontCamera, final boolean isNeedFlipHorizontal);
    private native long ntSetFaceNameForAllVirtualFaces(long externalThiz, final String faceName);
    private native long ntSetDecorationNameForAllVirtualFaces(long externalThiz, final String decorationName);
    private native long ntSetDecorationNameForAllVirtualObjects(long externalThiz, final String decorationName);

    private native void ntStartRecording(long externalThiz);
    private native void ntResetRecording(long externalThiz, boolean isStart);
    private native void ntSetExternalTex2DRes(long externalThiz,
                                              final String key,
                                              final int width,
                                              final int height,
                                              final int textureId,
                                              final boolean needMipmap
    );
    private native boolean ntUpdateTouchInput(long externalThiz, int type, float[] coord);
    /**
     * Returns void, so any result comes back only through the caller-supplied buffer.
     */
    private native void ntGetMemojiIconBuffer(long externalThiz, byte[] buffer, int width, int height);
    /**
     * Protected, unlike the rest, so subclasses and classes in this package can call them.
     */
    protected native boolean ntHasCustomData(long externalThiz);
    protected native double ntGetCustomData(long externalThiz);

    private native void ntUpdateAnimojiInput(long externalThiz, long animojiPtr, int textureId);
    /**
     * m4x4 is named as a 4x4 matrix, which is 16 floats.
     */
    private native boolean ntUpdateARAnchorInput(long externalThiz, float[] m4x4);
    private native boolean ntUpdateEcsARInput(long externalThiz, float[] m4x4, int trackingState);
    private native long ntRestartScene(long externalThiz);
    /**
     * Only the first gesture carries a score; the second passes its palm position alone.
     */
    private native void ntUpdateHandGestureInput(long externalThiz, int count, float gesture1_score, float gesture1_palm_pos_x, float gesture1_palm_pos_y, float gesture2_palm_pos_x, float gesture2_palm_pos_y);
    private native void ntUpdatePoseKeypointInput(long externalThiz, float[] keypoints);
    private native void ntSetDeviceRotation(long externalThiz, float pitch, float yaw, float roll);
    private native boolean ntSetMemojiEditMode(long externalThiz, boolean isEdit);
    private native boolean ntSetMemojiUserConfig(long externalThiz, String catalog, String config);
    private native boolean ntSetMemojiUserConfigJson(long externalThiz, String jsonStr);

    private native void ntPauseFootballGame(long externalThiz);
    private native void ntStartFootballGame(long externalThiz);
    private native void ntResetFootballGame(long externalThiz);
    private native void ntResumeFootballGame(long externalThiz);
    private native void ntForceFootballGameOver(long externalThiz);
    private native int ntGetFootballGameHistoryScoreNum(long externalThiz);
    private native int ntGetFootballGameHistoryScore(long externalThiz, int index);
    private native int ntGetFootballStatus(long externalThiz);
    private native int ntGetFootballScore(long externalThiz);

    private static native void onload();

    private long nativeHandle = 0;
    static {
        System.loadLibrary("vf");
        // Must come after loadLibrary: onload is itself native and cannot resolve before vf is
        // loaded.
        ThreedDRenderer.onload();
    }

}
