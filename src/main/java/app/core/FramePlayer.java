package app.core;

import android.opengl.GLES20;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.Vector;

/**
 * A texture transform that plays a sequence of frames: the sequence index advances every interval
 * milliseconds while playing; an optional frame order maps sequence positions to frames.
 */
public abstract class FramePlayer extends ViewportTransform implements PlayerControl {
    protected long interval = 50;
    protected boolean playing = true;
    protected boolean looping = true;
    protected boolean finished;
    protected double time;
    protected int frameIndex;
    protected Vector<Integer> frameOrder;
    private int[] viewport;

    protected FramePlayer(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        super(texture, createProgram(externalOES), true, externalOES);
        setBlendMode(blendMode);
    }

    /**
     * Number of frames the player holds.
     */
    protected abstract int getFrameCount();

    /**
     * Makes the given frame the drawn one.
     */
    protected abstract void showFrame(int frame);

    public void setFrameOrder(Vector<Integer> order) {
        this.frameOrder = order;
        setFrameIndex(0);
    }

    protected int getSequenceLength() {
        return frameOrder != null ? frameOrder.size() : getFrameCount();
    }

    @Override
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            finished = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    @Override
    public void setFrameIndex(int index) {
        int length = getSequenceLength();
        frameIndex = length == 0 ? 0 : Math.max(0, Math.min(length - 1, index));
        time = (double) frameIndex * interval;
        finished = false;
        if (length > 0) {
            int frame = frameOrder != null ? frameOrder.get(frameIndex) : frameIndex;
            showFrame(frame);
        }
    }

    @Override
    public void advance(double deltaTime) {
        int length = getSequenceLength();
        if (!playing || length == 0 || interval <= 0) {
            return;
        }
        time += deltaTime;
        int index = (int) (time / interval);
        if (index >= length) {
            if (looping) {
                time %= (double) interval * length;
                index = (int) (time / interval);
            } else {
                index = length - 1;
                playing = false;
                finished = true;
            }
        }
        if (index != frameIndex) {
            frameIndex = index;
            int frame = frameOrder != null ? frameOrder.get(frameIndex) : frameIndex;
            showFrame(frame);
        }
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        viewport = new int[]{x, y, width, height};
    }

    @Override
    public boolean isRenderable() {
        return currentTextureId() != 0;
    }

    @Override
    public void render() {
        if (viewport != null) {
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
        super.render();
    }
}
