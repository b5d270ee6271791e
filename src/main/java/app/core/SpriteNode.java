/*
 * Scene graph node that keeps its own alpha, position, scaling and rotation as a Transform2D and
 * draws through a separate render transform. Setters mark the node and its subtree dirty.
 * updateTransform later copies the local values into the render transform, multiplied by the
 * texture fit factor scale, composes them with the parent's render values, and sorts children by
 * zOrder when asked. render, step and dispatchTouch walk the tree recursively: render draws
 * parents before children, step advances queues, actions and animators, and touches reach the
 * topmost child first. Retained children are released by their parent on removal.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpriteNode extends Transform2D {

    /**
     * Returning true stops dispatchTouch from offering the touch to lower siblings and ancestors.
     */
    public interface ClickListener {
        public boolean onClick(SpriteNode sender);
    }

    /**
     * Takes precedence over the click listener when both are set; lastPosition is the point
     * returned by localHitPoint.
     */
    public interface TouchListener {
        public boolean onTouch(SpriteNode sender, int action, PointF lastPosition);
    }

    /**
     * The render transform that actually draws; this node's own Transform2D fields are the local
     * source copied into it.
     */
    protected Transform2D transform;
    protected SpriteNode parent = null;
    protected List<SpriteNode> children = new ArrayList();
    /**
     * Whether the parent owns each child: children marked true are released by removeChild and
     * removeAllChildren.
     */
    protected Map<SpriteNode, Boolean> childRetain = new HashMap();
    protected boolean dirty = false;
    protected boolean sortNeeded = false;
    protected boolean visible = true;
    protected boolean released = false;
    protected float width;
    protected float height;
    /**
     * The viewport is handed to a ViewportTransform render transform and down to every child.
     */
    protected float viewLeft;
    protected float viewTop;
    protected float viewRight;
    protected float viewBottom;
    /**
     * Sibling drawing order. After a sort, higher values draw later and get touches first.
     */
    protected int zOrder = 0;
    protected SpriteNode.ClickListener clickListener;
    protected SpriteNode.TouchListener touchListener;
    /**
     * Texture fit factor, node size over texture size. It is multiplied into the render scaling
     * but kept out of the node's own scaling.
     */
    protected Point2 scale = new Point2(1.0F, 1.0F);
    /**
     * A single timed action built by animateFrames; in step it takes priority over the transform's
     * own animator.
     */
    private TimedAction actionRunner = null;
    private ActionQueue<ActionCallbacks> actionQueue = null;
    private SparseArray<Object> tags;
    /**
     * Scratch matrix shared by updateTransform, mapPoints and localHitPoint; each of them resets
     * it before use.
     */
    private Matrix matrix;

    /**
     * Routes queued tweens through this node's setters, so every queued change marks the subtree
     * dirty.
     */
    private ActionCallbacks actionListener = new ActionCallbacks() {
        @Override
        public void applyAlpha(float alpha) {
            setAlpha(alpha);
        }

        @Override
        public void applyRotation(float rotation) {
            setRotation(rotation);
        }

        @Override
        public void applyPosition(float x, float y) {
            setPosition(x, y);
        }

        @Override
        public void applyScaling(float scaleX, float scaleY) {
            setScaling(scaleX, scaleY);
        }

        @Override
        public void onQueueStep(ActionQueue<ActionCallbacks> queue, float remainedTime, long stepDelta) {
        }
    };

    /**
     * Uses the given transform as is; no texture fit is applied, so scale stays 1 by 1.
     */
    public SpriteNode(Transform2D transform, float width, float height) {
        this.transform = transform;
        this.width = width;
        this.height = height;
        this.matrix = new Matrix();
        // The array buffer is unbound like in the other constructors.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Builds a viewport transform for the texture, with the program pair when one is given, and
     * fits the texture: a 64 by 64 texture in a 128 by 32 node gets scale (2, 0.5).
     */
    public SpriteNode(TextureInfo texture, float width, float height, RenderPair program) {
        if (program == null) {
            this.transform = ViewportTransform.create(texture, false);
        } else {
            this.transform = ViewportTransform.create(texture, program.first, program.second, false);
        }

        this.width = width;
        this.height = height;
        this.matrix = new Matrix();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        setTextureSize(texture.width, texture.height);
    }

    /**
     * The texture takes the node size truncated to int, so a width of 10.5 gives a fit scale of
     * 1.05.
     */
    public SpriteNode(int textureId, float width, float height, RenderPair program) {
        this(new TextureInfo(textureId, (int)width, (int)height, false), program);
    }

    public SpriteNode(TextureInfo texture, RenderPair program) {
        this(texture, texture.width, texture.height, program);
    }

    /**
     * Copies the viewport, hotspot and depth into the new transform. The old one is returned
     * without being released, so the caller owns it.
     */
    public Transform2D setTransform(Transform2D transform) {
        Transform2D oldTransform = this.transform;
        this.transform = transform;

        if (this.transform instanceof ViewportTransform) {
            ((ViewportTransform) this.transform).setViewLeftTop(this.viewLeft, this.viewTop);
            ((ViewportTransform) this.transform).setViewRightBottom(this.viewRight, this.viewBottom);
        }
        this.transform.setHotspot(getHotspot().x, getHotspot().y);
        this.transform.setDepth(getDepth());

        this.dirty = true;

        return oldTransform;
    }

    /**
     * Works only with viewport transforms. When the texture returned by setTexture differs from
     * the new one in both width and height, scale is multiplied by returned over new size: 100 by
     * 50 replaced by 200 by 100 halves both factors. An empty returned size falls back to a fresh
     * fit.
     */
    public TextureInfo fitTexture(TextureInfo texture) {
        TextureInfo ret = null;
        if (texture != null && this.transform instanceof ViewportTransform) {
            ViewportTransform vt = (ViewportTransform)this.transform;
            ret = vt.setTexture(texture);
            if (ret != null && ret.width != texture.width && ret.height != texture.height) {
                // Keep the displayed size by rescaling with the ratio of the old and new texture size.
                if (ret.width > 0 && ret.height > 0) {
                    if (texture.width > 0 && texture.height > 0) {
                        float rx = (float)ret.width / texture.width;
                        float ry = (float)ret.height / texture.height;
                        this.scale.x *= rx;
                        this.scale.y *= ry;
                        this.dirty = true;
                    }
                } else {
                    setTextureSize(texture.width, texture.height);
                }
            }
        }
        return ret;
    }

    /**
     * The fit factor is node size over texture size, so a 200 by 100 node on a 50 by 50 texture
     * gets scale (4, 2). Non-positive sizes are ignored.
     */
    public void setTextureSize(float width, float height) {
        if (width > 0 && height > 0) {
            this.scale.x = this.width / width;
            this.scale.y = this.height / height;
            this.dirty = true;
        }
    }

    public void addChild(SpriteNode child) {
        insertChild(child, child.getZOrder(), true);
    }

    public void addChildAt(SpriteNode child, int zOrder) {
        insertChild(child, zOrder, true);
    }

    public void addChildRetained(SpriteNode child, boolean retain) {
        insertChild(child, child.getZOrder(), retain);
    }

    /**
     * A zOrder of 0 means after the last child: on an empty list the child gets 1, otherwise the
     * last child's order plus one, so no sort is needed. An explicit order below the last child's
     * requests a sort. Equal orders keep insertion order because Collections.sort is stable.
     */
    public void insertChild(SpriteNode child, int zOrder, boolean retain) {
        if (this.children.isEmpty()) {
            child.zOrder = zOrder == 0 ? 1 : zOrder;
        } else {
            int lz = this.children.get(this.children.size() - 1).getZOrder();
            if (zOrder == 0) {
                child.zOrder = lz + 1;
            } else {
                child.zOrder = zOrder;
                if (zOrder < lz) {
                    this.sortNeeded = true;
                }
            }
        }

        // The child inherits the viewport and is marked dirty so that its render transform is
        // rebuilt against this node.
        child.setViewport(this.viewLeft, this.viewTop, this.viewRight, this.viewBottom);
        child.parent = this;
        child.markDirty();
        this.children.add(child);
        this.childRetain.put(child, retain);
    }

    /**
     * Retained children are released; a node that is not a child is ignored by detachChild.
     */
    public void removeChild(SpriteNode child) {
        Boolean b = this.childRetain.get(child);
        if (b == null) {
            b = false;
        }
        detachChild(child, b);
    }

    /**
     * Does nothing if the node is not a child. The release argument alone decides release,
     * whatever the retain flag says.
     */
    public void detachChild(SpriteNode child, boolean release) {
        if (this.children.remove(child)) {
            this.childRetain.remove(child);
            child.parent = null;
            child.markDirty();
            if (release) {
                child.release();
            }
        }
    }

    /**
     * Releases only retained children; unretained ones, such as pooled glyphs, survive removal.
     */
    public void removeAllChildren() {
        Iterator<SpriteNode> iterator = this.children.iterator();

        while(iterator.hasNext()) {
            SpriteNode n = iterator.next();
            Boolean b = this.childRetain.get(n);
            if (b != null && b) {
                n.release();
            }

            this.childRetain.remove(n);
            iterator.remove();
        }

    }

    /**
     * Goes through the parent's retain rule, so a retained node is released.
     */
    public void detach() {
        if (this.parent != null) {
            this.parent.removeChild(this);
        }

    }

    public void detachSelf(boolean release) {
        if (this.parent != null) {
            this.parent.detachChild(this, release);
        }

    }

    public int childCount() {
        return this.children.size();
    }

    public SpriteNode getChild(int index) {
        return this.children.get(index);
    }

    /**
     * Propagates through the whole subtree, so one call on a root updates every ViewportTransform
     * below it.
     */
    public void setViewport(float left, float top, float right, float bottom) {
        this.viewLeft = left;
        this.viewTop = top;
        this.viewRight = right;
        this.viewBottom = bottom;
        if (this.transform instanceof ViewportTransform) {
            ((ViewportTransform)this.transform).setViewLeftTop(this.viewLeft, this.viewTop);
            ((ViewportTransform)this.transform).setViewRightBottom(this.viewRight, this.viewBottom);
        }

        for (SpriteNode n : this.children) {
            n.setViewport(left, top, right, bottom);
        }

    }

    /**
     * Hotspot and depth are written straight into the render transform, rather than on the next
     * updateTransform like position.
     */
    @Override
    public void setHotspot(float x, float y) {
        super.setHotspot(x, y);
        this.transform.setHotspot(x, y);
    }

    @Override
    public void resetHotspot() {
        super.resetHotspot();
        this.transform.resetHotspot();
    }

    @Override
    public void setDepth(float depth) {
        super.setDepth(depth);
        this.transform.setDepth(depth);
    }

    @Override
    public void rotate(float rotation) {
        super.rotate(rotation);
        this.markDirty();
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        this.markDirty();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.markDirty();
    }

    @Override
    public void multiplyScaling(float x, float y) {
        super.multiplyScaling(x, y);
        this.markDirty();
    }

    @Override
    public void setScaling(float x, float y) {
        super.setScaling(x, y);
        this.markDirty();
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        this.markDirty();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        this.markDirty();
    }

    /**
     * A hidden node skips its whole subtree. Children draw in list order after their parent, so
     * once sorted, higher zOrder draws on top.
     */
    @Override
    public void render() {
        if (this.visible) {
            this.updateTransform();
            this.transform.render();
            for (SpriteNode n : this.children) {
                n.render();
            }

        }
    }

    /**
     * The released flag stops step from advancing actions. The render transform and retained
     * children are released too.
     */
    @Override
    public void release() {
        this.released = true;
        super.release();
        this.transform.release();
        this.removeAllChildren();
    }

    /**
     * Queued tweens run first, then only one of these: the timed action, a FrameAnimator update or
     * a TimeAnimator advance. A released node skips both, but its children are still stepped.
     */
    public void step(long deltaTime) {
        if (!this.released && this.actionQueue != null) {
            this.actionQueue.advance(deltaTime, this.actionListener);
        }

        if (!this.released) {
            if (this.actionRunner != null) {
                this.actionRunner.advance(deltaTime, null);
            } else if (this.transform instanceof FrameAnimator) {
                ((FrameAnimator)this.transform).updateFrame((double)deltaTime);
            } else if (this.transform instanceof TimeAnimator) {
                ((TimeAnimator)this.transform).advance((double)deltaTime);
            }
        }

        // Iterate over a copy, children may change while stepping.
        SpriteNode[] nodes = this.children.toArray(new SpriteNode[this.children.size()]);

        for (SpriteNode n : nodes) {
            n.step(deltaTime);
        }

    }

    /**
     * The runner is built once, so the frame count captured is the first call's and later calls
     * only change the duration. Progress maps to a frame by truncating and clamping: with 10
     * frames, 0.55 gives 5 and 1.0 gives 10, clamped to 9. The duration is frames / duration *
     * 1000, so 10 frames with 20 gives 500.
     */
    public TimedAction animateFrames(float duration, final int frames) {
        if (this.actionRunner == null) {
            this.actionRunner = new TimedAction() {
                @Override
                protected void onUpdate(float percent, long stepDelta, ActionCallbacks listener) {
                    int frame = (int)(percent * (float)frames);
                    frame = Math.max(Math.min(frames - 1, frame), 0);
                    setFrame(frame);
                }
            };
        }

        this.actionRunner.setDuration((long)((float)frames / duration * 1000.0F));
        return this.actionRunner;
    }

    /**
     * BatchSpriteNode overrides this. Here it forwards to whichever animator the render transform
     * implements, and otherwise does nothing.
     */
    protected void setFrame(int frame) {
        if (this.transform instanceof FrameAnimator) {
            ((FrameAnimator)this.transform).showFrame(frame);
        } else if (this.transform instanceof TimeAnimator) {
            ((TimeAnimator)this.transform).setFrameIndex(frame);
        }
    }

    public void startAction() {
        if (this.actionRunner != null) {
            this.actionRunner.start();
        }
    }

    public void pauseAction() {
        if (this.actionRunner != null) {
            this.actionRunner.pause();
        }
    }

    public void resumeAction() {
        if (this.actionRunner != null) {
            this.actionRunner.resume();
        }
    }

    /**
     * The runner is also dropped, so startAction does nothing until animateFrames builds a new
     * one.
     */
    public void stopAction() {
        if (this.actionRunner != null) {
            this.actionRunner.stop();
        }

        this.actionRunner = null;
    }

    /**
     * Makes a node that was released (or faded, scaled, turned) usable again: shown, opaque, at
     * scaling 1 and rotation 0, with no action queue.
     */
    public void reuse() {
        this.released = false;
        this.visible = true;
        clearActionQueue();
        setAlpha(1.0F);
        setScaling(1.0F, 1.0F);
        setRotation(0.0F);
    }

    /**
     * Any previous queue is stopped first, and the new queue starts right away.
     */
    public void setActionQueue(ActionQueue<ActionCallbacks> queue) {
        if (this.actionQueue != null) {
            this.clearActionQueue();
        }
        this.actionQueue = queue;
        if (this.actionQueue != null) {
            this.actionQueue.start();
        }
    }

    public void startQueue() {
        if (this.actionQueue != null) {
            this.actionQueue.pause();
        }
    }

    public void resumeQueue() {
        if (this.actionQueue != null) {
            this.actionQueue.resume();
        }
    }

    public void clearActionQueue() {
        if (this.actionQueue != null) {
            this.actionQueue.stop();
        }

        this.actionQueue = null;
    }

    public void pauseAnimator() {
        if (this.transform instanceof FrameAnimator) {
            ((FrameAnimator)this.transform).setPlaying(false);
        } else if (this.transform instanceof TimeAnimator) {
            ((TimeAnimator)this.transform).setPlaying(false);
        }

    }

    public void resumeAnimator() {
        if (this.transform instanceof FrameAnimator) {
            ((FrameAnimator)this.transform).setPlaying(true);
        } else if (this.transform instanceof TimeAnimator) {
            ((TimeAnimator)this.transform).setPlaying(true);
        }

    }

    public Transform2D getTransform() {
        return this.transform;
    }

    /**
     * Updating the parent first recurses up to the root, so the composition uses current values
     * for every ancestor.
     */
    protected SpriteNode getParentUpdate() {
        if (this.parent != null) {
            this.parent.updateTransform();
        }

        return this.parent;
    }

    /**
     * For viewport transforms, the fit factor follows the width: widening a 50 node to 100 doubles
     * scale.x, stretching the texture over the new size. A zero starting width leaves scale
     * unchanged.
     */
    public void setWidth(float width) {
        if (this.transform instanceof ViewportTransform && this.width > 0) {
            this.scale.x *= width / this.width;
        }
        this.width = width;
        this.markDirty();
    }

    public void setHeight(float height) {
        if (this.transform instanceof ViewportTransform && this.height > 0) {
            this.scale.y *= height / this.height;
        }
        this.height = height;
        this.markDirty();
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    /**
     * Only flags the parent; the new order takes effect on the parent's next updateTransform.
     */
    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
        if (this.parent != null) {
            this.parent.sortNeeded = true;
        }

    }

    public int getZOrder() {
        return this.zOrder;
    }

    /**
     * Key 0 is the default slot; the SparseArray is created on the first setTag.
     */
    public Object getDefaultTag() {
        return this.getTag(0);
    }

    public Object getTag(int key) {
        return this.tags != null ? this.tags.get(key) : null;
    }

    public void setTag(Object value) {
        this.setTag(0, value);
    }

    public void setTag(int key, Object value) {
        if (this.tags == null) {
            this.tags = new SparseArray(2);
        }

        this.tags.put(key, value);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void flushTransform() {
        this.updateTransform();
    }

    /**
     * Recursive because each child's render transform includes its parent's values.
     */
    private void markDirty() {
        this.dirty = true;

        for (SpriteNode n : this.children) {
            n.markDirty();
        }

    }

    /**
     * Children are sorted here by ascending zOrder rather than when they are inserted.
     */
    private void updateTransform() {
        if (this.sortNeeded) {
            this.sortNeeded = false;
            Collections.sort(this.children, new Comparator() {
                public int compare(SpriteNode o1, SpriteNode o2) {
                    return o1.getZOrder() - o2.getZOrder();
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return this.compare((SpriteNode)o1, (SpriteNode)o2);
                }
            });
        }

        if (this.dirty) {
            this.dirty = false;
            // Starts from the local values, with the fit factor folded into the scaling.
            this.transform.setAlpha(this.alpha);
            this.transform.setPosition(this.position.x, this.position.y);
            this.transform.setScaling(this.scaling.x * this.scale.x, this.scaling.y * this.scale.y);
            this.transform.setRotation(this.rotation);
            SpriteNode pn = this.getParentUpdate();
            if (pn != null) {
                // Combine with the parent's alpha, position, scaling and rotation.
                Transform2D pt = pn.getTransform();
                // A parent render alpha of 0.5 and a local alpha of 0.8 give 0.4.
                float da = pt.getAlpha() * this.alpha;
                this.transform.setAlpha(da);
                PointF parentOrigin = pn.getOriginPosition();
                // The offset is from the parent's origin corner, not its hotspot. A parent 100
                // wide at x 200 with hotspot 0 has origin x 150, so a child at x 10 lands at 160.
                float px = parentOrigin.x + this.position.x;
                float py = parentOrigin.y + this.position.y;
                this.transform.setPosition(px, py);
                // Dividing out the parent's fit factor passes on only its own scaling: a render
                // scaling of 4 with a fit of 2 gives 2.
                float sx = pt.getScaling().x / pn.scale.x;
                float sy = pt.getScaling().y / pn.scale.y;
                this.transform.multiplyScaling(sx, sy);
                this.transform.rotate(pt.getRotation());

                // The position is then scaled and rotated about the parent's render position.
                // Rotations are radians, converted because Matrix takes degrees.
                this.matrix.reset();
                this.matrix.postScale(sx, sy, pt.getPosition().x, pt.getPosition().y);
                this.matrix.postRotate((float) Math.toDegrees(pt.getRotation()), pt.getPosition().x, pt.getPosition().y);

                float[] ttopx = new float[2];
                this.matrix.mapPoints(ttopx, new float[]{this.transform.getPosition().x, this.transform.getPosition().y});
                this.transform.setPosition(ttopx[0], ttopx[1]);
            }
        }
    }

    public PointF mapToLocal(PointF pointInParentCoord) {
        float[] rst = this.mapPoints(new float[]{pointInParentCoord.x, pointInParentCoord.y});
        return new PointF(rst[0], rst[1]);
    }

    /**
     * The hotspot runs from -1 to 1 across the node: with width 100 at x 200, hotspot 0 puts the
     * left edge at 150 and hotspot -1 puts it at 200.
     */
    public PointF getOriginPosition() {
        float lx = this.transform.getPosition().x - this.getWidth() * (this.transform.getHotspot().x + 1.0F) / 2.0F;
        float ty = this.transform.getPosition().y - this.getHeight() * (this.transform.getHotspot().y + 1.0F) / 2.0F;
        return new PointF(lx, ty);
    }

    /**
     * The input is an array of x, y pairs of any even length. The mapping is translate to the
     * origin, then scale and rotate about the render position.
     */
    public float[] mapPoints(float[] pointInParentCoord) {
        this.updateTransform();

        this.matrix.reset();
        PointF lt = this.getOriginPosition();
        this.matrix.postTranslate(lt.x, lt.y);
        this.matrix.postScale(this.transform.getScaling().x, this.transform.getScaling().y, this.transform.getPosition().x, this.transform.getPosition().y);
        this.matrix.postRotate((float) Math.toDegrees(this.transform.getRotation()), this.transform.getPosition().x, this.transform.getPosition().y);

        float[] out = new float[pointInParentCoord.length];
        this.matrix.mapPoints(out, pointInParentCoord);
        return out;
    }

    public void setClickListener(SpriteNode.ClickListener listener) {
        this.clickListener = listener;
    }

    public void setTouchListener(SpriteNode.TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Undoes the scaling and rotation about the render position, then tests against the unscaled
     * box at the origin; points on an edge count as outside. The render transform must already be
     * current, which dispatchTouch ensures.
     */
    public PointF localHitPoint(PointF point) {
        PointF lt = this.getOriginPosition();
        float l = lt.x;
        float t = lt.y;
        float r = l + this.getWidth();
        float b = t + this.getHeight();

        this.matrix.reset();
        this.matrix.postScale(1 / this.transform.getScaling().x, 1 / this.transform.getScaling().y, this.transform.getPosition().x, this.transform.getPosition().y);
        this.matrix.postRotate(-(float) Math.toDegrees(this.transform.getRotation()), this.transform.getPosition().x, this.transform.getPosition().y);

        float[] lp = new float[2];
        this.matrix.mapPoints(lp, new float[]{point.x, point.y});

        if (lp[0] > l && lp[0] < r && lp[1] > t && lp[1] < b) {
            return new PointF(lp[0], lp[1]);
        } else {
            return null;
        }
    }

    /**
     * Invisible nodes hide their whole subtree from touches. Every child receives the same point,
     * without mapping it into the child's space.
     */
    boolean dispatchTouch(int action, PointF pointInParentCoord) {
        if (!this.visible) {
            return false;
        }
        this.updateTransform();

        int i = this.children.size() - 1;

        // Topmost children get the touch first.
        while(i >= 0) {
            if (!this.children.get(i).dispatchTouch(action, pointInParentCoord)) {
                --i;
                continue;
            }

            return true;
        }

        // Reached only when no child handled the touch. A touch listener takes precedence, and a
        // click listener fires on any action inside the bounds.
        PointF local = this.localHitPoint(pointInParentCoord);
        if (local != null) {
            if (this.touchListener != null) {
                return this.touchListener.onTouch(this, action, local);
            }

            if (this.clickListener != null) {
                return this.clickListener.onClick(this);
            }
        }

        return false;
    }

    /**
     * Pre-order: each node comes before its descendants, and children follow the current list
     * order.
     */
    public List<SpriteNode> flattenChildren(boolean includeRoot) {
        List<SpriteNode> ret = new LinkedList();
        if (includeRoot) {
            ret.add(this);
        }

        for (SpriteNode n : this.children) {
            ret.addAll(n.flattenChildren(true));
        }

        return ret;
    }
}
