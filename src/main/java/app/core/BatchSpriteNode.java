/*
 * Draws a sprite through one of two batch objects: addQuad sets up a MeshWarp for one quad placed
 * from a pixel rect, and setBatchFrames switches to a pooled MaskBuilder driven by a Frame array.
 * The field batch refers to the active object. pooledBatch is non-null only in the pooled mode,
 * where both fields hold the same builder, and switching modes destroys the previous object. Each
 * render draws the node and its children, then gives the batch the sizes and centers of the clip
 * and uv rects.
 */
package app.core;

import android.opengl.GLES20;

public class BatchSpriteNode extends SpriteNode {
    private MeshWarp batch;
    private MaskBuilder pooledBatch;
    private Frame[] frames;
    private float[] uvRect;
    private float[] clipRect;

    private int frameIndex;

    private int anchorX;
    private int anchorY;

    public BatchSpriteNode(float width, float height) {
        super(new Transform2D(), width, height);
    }

    /**
     * Reuses an existing non-pooled warp; otherwise it destroys the pooled builder and creates a
     * new warp of 32.
     */
    public void addQuad(int frameIndex, float[] posRect, float texWidth, float texHeight) {
        if (batch == pooledBatch || batch == null) {
            if (pooledBatch != null) {
                pooledBatch.destroy();
                pooledBatch = null;
            }
            batch = MeshWarp.createWarp(32);
        }

        // The rect is left, top, right, bottom. For {10, 20, 50, 60} on a 100 by 100 texture, the
        // quad is 40 by 40 and its center is (0.3, 0.4) in texture units.
        float width = posRect[2] - posRect[0];
        float height = posRect[3] - posRect[1];
        float centerX = (posRect[0] + posRect[2]) * 0.5f;
        float centerY = (posRect[1] + posRect[3]) * 0.5f;

        batch.setMask(frameIndex, width, height, centerX / texWidth, centerY / texHeight,
                texWidth, texHeight);
        batch.setFlipped(false);
        batch.setSourceSize(anchorX, anchorY);
        batch.setCanvasSize(viewLeft, viewTop);
    }

    /**
     * Creates the 32-entry builder only once, destroying any warp made by addQuad, then applies
     * the spec and shows frame 0. The anchor and view origin are sent again because the batch may
     * be new.
     */
    public void setBatchFrames(MaskBuilder.MaskSpec texture, Frame[] frames) {
        this.frames = frames;

        if (pooledBatch == null) {
            pooledBatch = MaskBuilder.createBuilder(32);
            if (batch != null) {
                batch.destroy();
            }
            batch = pooledBatch;
        }
        pooledBatch.setSpec(texture);
        pooledBatch.useFrame(0);

        batch.setFlipped(false);
        batch.setSourceSize(anchorX, anchorY);
        batch.setCanvasSize(viewLeft, viewTop);
    }

    @Override
    protected void setFrame(int frame) {
        // Acts only in pooled mode once frames are set, and frame must index that array. The edges
        // are written into the existing uvRect, which may be the array passed to setClipRect.
        if (pooledBatch != null && frames != null) {
            selectFrame(frame);
            if (uvRect == null) {
                uvRect = new float[4];
            }
            uvRect[0] = frames[frame].left;
            uvRect[1] = frames[frame].top;
            uvRect[2] = frames[frame].right;
            uvRect[3] = frames[frame].bottom;
        }
    }

    public void selectFrame(int frame) {
        // Needs setBatchFrames to have run first, because pooledBatch is null before that.
        pooledBatch.useFrame(frame);
    }

    public void setClipRect(float[] rect) {
        uvRect = rect;
    }

    @Override
    public void setViewport(float left, float top, float right, float bottom) {
        super.setViewport(left, top, right, bottom);
        if (batch != null) {
            batch.setCanvasSize(left, top);
        }
    }

    public void setUvRect(float[] rect) {
        clipRect = rect;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setAnchor(int anchorX, int anchorY) {
        // The anchor also divides the clip center in updateBatch, so a zero anchor gives infinite
        // or NaN offsets; float division does not throw.
        if (batch != null) {
            batch.setSourceSize(anchorX, anchorY);
        }
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    @Override
    public void render() {
        super.render();

        updateBatch();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    // Maps the current rect into parent coordinates and passes it to the batch.
    private void updateBatch() {
        // Nothing is sent until both a clip rect and a uv rect have been supplied.
        if (clipRect == null || uvRect == null) {
            return;
        }
        float[] clip = clipRect;
        // Only the uv rect goes through this node's transform; the clip rect is used as given.
        float[] uv = mapPoints(uvRect);

        float clipWidth = clip[2] - clip[0];
        float clipHeight = clip[3] - clip[1];
        float uvWidth = uv[2] - uv[0];
        float uvHeight = uv[3] - uv[1];

        batch.setMaskSize(clipWidth, clipHeight);
        // The uv width is passed negated while the height keeps its sign.
        batch.setSpriteSize(-uvWidth, uvHeight);

        // Centers are normalized. For clip {0, 0, 40, 20} with an anchor of 80 by 40, the clip
        // center becomes (0.25, 0.25). The uv center is divided by viewLeft and viewTop.
        batch.setMaskTransform(frameIndex,
                (clip[0] + clip[2]) * 0.5f / anchorX, (clip[1] + clip[3]) * 0.5f / anchorY,
                (uv[0] + uv[2]) * 0.5f / viewLeft, (uv[1] + uv[3]) * 0.5f / viewTop);
    }

    @Override
    public void release() {
        super.release();
        // Destroys whichever object is active; in pooled mode that is the shared builder.
        if (batch != null) {
            batch.destroy();
        }
    }

}
