package app.core;

/**
 * Playback control of a frame animation: frames advance every interval milliseconds while
 * playing, once or looping.
 */
public interface PlayerControl {
    void setInterval(long interval);

    void setPlaying(boolean playing);

    boolean isPlaying();

    void setLooping(boolean looping);

    /**
     * True once a non-looping animation has shown its last frame.
     */
    boolean isFinished();

    int getFrameIndex();

    void setFrameIndex(int index);

    /**
     * Moves the animation on by deltaTime milliseconds while playing.
     */
    void advance(double deltaTime);

    /**
     * The GL viewport (x, y, width, height) to draw into.
     */
    void setViewport(int x, int y, int width, int height);

    /**
     * False while the current frame has nothing to draw (a gap in the sequence or no texture).
     */
    boolean isRenderable();

    void setEulerAngles(float pitch, float yaw, float roll);
}
