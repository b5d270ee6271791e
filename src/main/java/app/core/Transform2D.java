package app.core;

/**
 * Position, scaling, rotation (radians), alpha, hotspot and depth of a scene object. The plain
 * transform draws nothing: it is the base of the drawing transforms and the value holder of
 * SpriteNode. The hotspot runs from -1 (left/top edge) to 1 (right/bottom edge), 0 is the centre.
 */
public class Transform2D {
    protected Point2 position = new Point2(0.0f, 0.0f);
    protected Point2 scaling = new Point2(1.0f, 1.0f);
    protected Point2 hotspot = new Point2(0.0f, 0.0f);
    protected float rotation;
    protected float alpha = 1.0f;
    protected float depth;

    public void setHotspot(float x, float y) {
        hotspot.set(x, y);
    }

    public Point2 getHotspot() {
        return hotspot;
    }

    public void resetHotspot() {
        hotspot.set(0.0f, 0.0f);
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public float getDepth() {
        return depth;
    }

    public void rotate(float rotation) {
        this.rotation += rotation;
    }

    public void translate(float x, float y) {
        position.set(position.x + x, position.y + y);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public Point2 getPosition() {
        return position;
    }

    public void multiplyScaling(float x, float y) {
        scaling.set(scaling.x * x, scaling.y * y);
    }

    public void setScaling(float x, float y) {
        scaling.set(x, y);
    }

    public Point2 getScaling() {
        return scaling;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Draws the object; the plain transform has nothing to draw.
     */
    public void render() {
    }

    /**
     * Frees the GL objects the transform owns; the plain transform owns none.
     */
    public void release() {
    }
}
