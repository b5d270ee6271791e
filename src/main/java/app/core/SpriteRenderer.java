package app.core;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.Vector;

/**
 * Plays frames cut from sprite sheets: each sheet (Bounds) is a columns x rows grid holding
 * frameCount frames, row by row; the frames of all sheets form one sequence. A null entry in the
 * sequence is a gap that draws nothing.
 */
public class SpriteRenderer extends FramePlayer {
    public static class Bounds {
        public int textureId;
        public int width;
        public int height;
        public int columns = 1;
        public int rows = 1;
        public int frameCount = 1;
        /**
         * The first grid cell that belongs to this entry.
         */
        public int firstFrame;

        Bounds frame(int cell) {
            Bounds frame = new Bounds();
            frame.textureId = textureId;
            frame.width = width;
            frame.height = height;
            frame.columns = columns;
            frame.rows = rows;
            frame.frameCount = 1;
            frame.firstFrame = cell;
            return frame;
        }
    }

    private Vector<Bounds> sprites = new Vector<>();
    /**
     * One entry a frame: the sheet it is cut from (null for a gap) and its cell.
     */
    private final Vector<Bounds> frameSheets = new Vector<>();
    private final Vector<Integer> frameCells = new Vector<>();
    private int currentTexture;

    protected SpriteRenderer(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        super(texture, blendMode, externalOES);
    }

    /**
     * texture gives the size of one sheet (its id is not drawn); blendMode may be null.
     */
    public static SpriteRenderer create(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        return new SpriteRenderer(texture, blendMode, externalOES);
    }

    /**
     * Every frame of every sheet, in order.
     */
    public void setSprites(Vector<Bounds> sprites) {
        this.sprites = sprites == null ? new Vector<Bounds>() : sprites;
        setSpriteSequence(this.sprites);
    }

    /**
     * One entry a frame (frameCount 1, firstFrame its cell), in sequence order.
     */
    public Vector<Bounds> getSprites() {
        Vector<Bounds> frames = new Vector<>(frameSheets.size());
        for (int i = 0; i < frameSheets.size(); i++) {
            Bounds sheet = frameSheets.get(i);
            frames.add(sheet == null ? null : sheet.frame(frameCells.get(i)));
        }
        return frames;
    }

    /**
     * The sequence to play: each entry adds its frameCount frames from firstFrame on; a null
     * entry is a gap of one frame.
     */
    public void setSpriteSequence(Vector<Bounds> sequence) {
        frameSheets.clear();
        frameCells.clear();
        for (Bounds entry : sequence) {
            if (entry == null) {
                frameSheets.add(null);
                frameCells.add(0);
                continue;
            }
            for (int cell = entry.firstFrame; cell < entry.firstFrame + entry.frameCount; cell++) {
                frameSheets.add(entry);
                frameCells.add(cell);
            }
        }
        setFrameIndex(0);
    }

    @Override
    protected int getFrameCount() {
        return frameSheets.size();
    }

    @Override
    protected void showFrame(int frame) {
        Bounds sheet = frame < frameSheets.size() ? frameSheets.get(frame) : null;
        if (sheet == null) {
            currentTexture = 0;
            return;
        }
        currentTexture = sheet.textureId;
        int cell = frameCells.get(frame);
        int columns = Math.max(1, sheet.columns);
        int rows = Math.max(1, sheet.rows);
        float cellWidth = 1.0f / columns;
        float cellHeight = 1.0f / rows;
        setTextureRect((cell % columns) * cellWidth, (cell / columns) * cellHeight, cellWidth, cellHeight);
        if (texture != null) {
            texture.width = sheet.width;
            texture.height = sheet.height;
        }
    }

    @Override
    protected int currentTextureId() {
        return currentTexture;
    }

    @Override
    public void release() {
        super.release();
        for (Bounds sheet : sprites) {
            if (sheet != null) {
                TextureUtil2.deleteTexture(sheet.textureId);
            }
        }
        sprites.clear();
        frameSheets.clear();
        frameCells.clear();
    }
}
