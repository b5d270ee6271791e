package app.core;

/**
 * A transform that shows one frame of a frame sequence at a time and can advance it by itself.
 */
public interface FrameAnimator {
    /**
     * Advances the frame clock by deltaTime milliseconds while playing.
     */
    void updateFrame(double deltaTime);

    void showFrame(int frame);

    void setPlaying(boolean playing);
}
