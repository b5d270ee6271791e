package app.core;

/**
 * A rectangle: x, y of its top left corner, width and height (in the units of its user, often
 * fractions of the output).
 */
public class Frame {
    public float x;
    public float y;
    public float width;
    public float height;

    public Frame(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
