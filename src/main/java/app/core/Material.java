package app.core;

/**
 * A texture transform that shows one cell of a frame grid (columns x rows, count frames, row by
 * row) and can play the frames by itself at a fixed frame rate.
 */
public class Material extends ViewportTransform implements FrameAnimator {
    private int columns = 1;
    private int rows = 1;
    private int frameCount = 1;
    private int frame;
    private boolean playing = true;
    private boolean looping;
    private double frameDuration = 1000.0 / 30.0;
    private double frameTime;
    private final Point2 cellScale = new Point2(1.0f, 1.0f);

    protected Material(TextureInfo texture, ShaderProgram program, boolean ownsProgram, boolean externalOES) {
        super(texture, program, ownsProgram, externalOES);
    }

    /**
     * frameOrder, when given, lists the grid cells to show in play order (it may be null).
     */
    public static Material fromTexture(TextureInfo texture, int[] frameOrder, ShaderProgram program2D,
                                       ShaderProgram programOES, boolean externalOES) {
        ShaderProgram shared = externalOES ? programOES : program2D;
        Material material = shared == null
                ? new Material(texture, createProgram(externalOES), true, externalOES)
                : new Material(texture, shared, false, externalOES);
        material.frameOrder = frameOrder;
        return material;
    }

    private int[] frameOrder;

    public void setFrameGrid(int columns, int rows, int count) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        this.frameCount = Math.max(1, count);
        showFrame(frame);
    }

    public void changeTexture(TextureInfo texture) {
        setTexture(texture);
    }

    /**
     * Scales the cell that is sampled (1 = the whole cell), e.g. to cut a seam off its bottom.
     */
    public void setCellScale(float x, float y) {
        cellScale.set(x, y);
        showFrame(frame);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Frames shown per second while playing.
     */
    public void setFrameRate(double fps) {
        frameDuration = fps > 0 ? 1000.0 / fps : 0;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getFrame() {
        return frame;
    }

    @Override
    public void showFrame(int frame) {
        this.frame = Math.max(0, Math.min(frameCount - 1, frame));
        int cell = frameOrder != null && this.frame < frameOrder.length ? frameOrder[this.frame] : this.frame;
        int column = cell % columns;
        int row = cell / columns;
        float cellWidth = 1.0f / columns;
        float cellHeight = 1.0f / rows;
        setTextureRect(column * cellWidth, row * cellHeight, cellWidth * cellScale.x, cellHeight * cellScale.y);
    }

    @Override
    public void updateFrame(double deltaTime) {
        if (!playing || frameCount <= 1 || frameDuration <= 0) {
            return;
        }
        frameTime += deltaTime;
        int next = (int) (frameTime / frameDuration);
        if (next >= frameCount) {
            if (looping) {
                frameTime %= frameDuration * frameCount;
                next = (int) (frameTime / frameDuration);
            } else {
                next = frameCount - 1;
                playing = false;
            }
        }
        showFrame(next);
    }

    @Override
    protected float getRegionWidth() {
        return texture == null ? 0.0f : texture.width / (float) columns * cellScale.x;
    }

    @Override
    protected float getRegionHeight() {
        return texture == null ? 0.0f : texture.height / (float) rows * cellScale.y;
    }
}
