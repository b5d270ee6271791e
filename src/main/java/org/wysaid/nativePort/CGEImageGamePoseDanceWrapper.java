/*
 * Wraps a native pose dance game behind a long handle created in the constructor. Each instance
 * method checks the handle first, so after a failed creation or after release the calls do nothing
 * and the getters return null or false. Sound and score events travel the other way through two
 * static entry points. These forward to listeners kept in static fields. The fields are shared by
 * every instance, set through instance setters and cleared when any instance is released.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

public class CGEImageGamePoseDanceWrapper {
    /**
     * Handle from nativeCreate; 0 when creation failed or after release. A 0 here does not stop
     * construction; the guards in each method handle it instead.
     */
    private long mNativeAddress;

    public native long nativeCreate(String assetDir, String configFile);
    public native void nativeSizeChanged(long address, int width, int height);
    public native void nativeInit(long address);
    public native void nativeRender(long address, int textureId);
    public native void nativeClear(long address);
    public native void nativeRelease(long address);
    public native void nativeUpdateTime(long address, float timeStamp);
    public native void nativeSetPose(long address, FloatBuffer pointBuffer, boolean hasPose);

    public native String[] nativeGetSoundPoolPath(long address);
    public native void nativeStart(long address);
    public native void nativeSetScore(long address, int score);
    public native boolean nativeCheckNeedPlayBackgroundMusic(long address);
    public native String nativeGetBackgroundMusicPath(long address);
    public native void nativeSetPlayTime(long address, float time);

    private static final int EVENT_PLAY_SOUND_POOL = 0x1;

    public static interface PlaySoundListener {
        void playSound(int poolIndex);
    }

    /**
     * Static, so one listener serves all instances and the most recent setter call wins.
     */
    private static PlaySoundListener sPlaySoundListener;

    public static interface UpdateScoreListener {
        void updateScore(int score);
    }

    private static UpdateScoreListener sUpdateScoreListener;

    public CGEImageGamePoseDanceWrapper(String assetDir, String configFile) {
        // The result is not checked here; a 0 leaves an object whose methods all return early.
        mNativeAddress = nativeCreate(assetDir, configFile);
    }

    /**
     * Clears the static listeners even when no native object exists. The address is zeroed
     * after the native release.
     */
    public void release() {
        if (mNativeAddress != 0) {
            nativeRelease(mNativeAddress);
            mNativeAddress = 0;
        }
        sPlaySoundListener = null;
        sUpdateScoreListener = null;
    }

    public void init() {
        if (mNativeAddress == 0)
            return ;
        nativeInit(mNativeAddress);
    }

    public void sizeChanged(int width, int height) {
        if (mNativeAddress == 0)
            return ;
        nativeSizeChanged(mNativeAddress, width, height);
    }

    public void updateTime(float timeStamp) {
        if (mNativeAddress == 0)
            return ;
        nativeUpdateTime(mNativeAddress, timeStamp);
    }

    public String[] getSoundPoolPath() {
        // Null when there is no native object; otherwise the native array is returned as it is.
        if (mNativeAddress != 0) {
            return nativeGetSoundPoolPath(mNativeAddress);
        }
        return null;
    }

    public void render(int textureId) {
        if (mNativeAddress == 0)
            return ;
        nativeRender(mNativeAddress, textureId);
    }

    public void setPose(FloatBuffer pointBuffer, boolean hasPose) {
        if (mNativeAddress != 0) {
            nativeSetPose(mNativeAddress, pointBuffer, hasPose);
        }
    }

    public void clear() {
        if (mNativeAddress != 0) {
            nativeClear(mNativeAddress);
        }
    }

    /**
     * Static entry point that drops the event when no listener is set, for example after release
     * has cleared it.
     */
    public static void playSoundPlay(int poolIndex) {
        if (sPlaySoundListener != null) {
            sPlaySoundListener.playSound(poolIndex);
        }
    }

    public void setPlayAudioListener(PlaySoundListener listener) {
        // Writes the static field, replacing any listener set through another instance.
        sPlaySoundListener = listener;
    }

    public static void updateScore(int score) {
        // Same pattern as playSoundPlay: with no listener set, the score is dropped.
        if (sUpdateScoreListener != null) {
            sUpdateScoreListener.updateScore(score);
        }
    }

    public void setUpdateScoreListener(UpdateScoreListener listener) {
        sUpdateScoreListener = listener;
    }

    public boolean checkNeedPlayBackgroundMusic() {
        // False without a native object, so a caller checking it starts no music.
        if (mNativeAddress != 0) {
            return nativeCheckNeedPlayBackgroundMusic(mNativeAddress);
        }
        return false;
    }

    public String getBackgroundMusicPath() {
        if (mNativeAddress != 0) {
            return nativeGetBackgroundMusicPath(mNativeAddress);
        }
        return null;
    }

    public void start() {
        if (mNativeAddress != 0) {
            nativeStart(mNativeAddress);
        }
    }

    public void setPlayTime(float time) {
        if (mNativeAddress != 0) {
            nativeSetPlayTime(mNativeAddress, time);
        }
    }

    public void setScore(int score) {
        if (mNativeAddress != 0) {
            nativeSetScore(mNativeAddress, score);
        }
    }

    static
    {
        NativeLibraryLoader.load();
    }
}
