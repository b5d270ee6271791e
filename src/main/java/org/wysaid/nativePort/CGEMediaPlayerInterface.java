/*
 * Declares a media player contract: lifecycle through init and release, playback control, seeking
 * in seconds, looping, position and duration as floats, video size and frame access, and three
 * event callbacks. TYPE_VIDEO, TYPE_AUDIO and TYPE_SOUND are the codes 0, 1 and 2.
 */
package org.wysaid.nativePort;

public interface CGEMediaPlayerInterface {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_SOUND = 2;

    public interface OnPreparedCallback {
        void onPrepared();
    }

    public interface OnCompleteCallback {
        void onComplete();
    }

    public interface OnErrorCallback {
        void onError(int what, String msg);
    }

    boolean init();
    void release();
    void play();
    void pause();
    void resume();
    void seekTo(float sec);
    void setLooping(boolean val);

    float getCurrentPosition();
    float getDuration();

    boolean isPlaying();
    boolean isLooping();

    int[] getVideoSize();
    void render();
    int getVideoFrame();

    /**
     * Each event can be registered either as a raw long address (these three) or as a Java
     * callback object (the next three); both overload sets exist side by side.
     */
    void setOnPreparedCallback(long callbackAddr);
    void setOnCompleteCallback(long callbackAddr);
    void setOnErrorCallback(long callbackAddr);

    void setOnPreparedCallback(OnPreparedCallback callback);
    void setOnCompleteCallback(OnCompleteCallback callback);
    void setOnErrorCallback(OnErrorCallback callback);

}
