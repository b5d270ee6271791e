/*
 * Builds move, scale, rotate and fade actions whose start values are read from the node at call
 * time. An action created early therefore starts from where the node was then, not from where it
 * is when the action runs.
 */
package app.core;

public class TweenActions {
    public static MoveAction moveTo(SpriteNode node, float x, float y, long duration) {
        return new MoveAction(
                node.getPosition().x, node.getPosition().y, x, y, duration);
    }

    /**
     * The by-variants add the offset to the current value: at (10, 5), moveBy with 3 and -2 ends
     * at (13, 3).
     */
    public static MoveAction moveBy(SpriteNode node, float x, float y, long duration) {
        return new MoveAction(
                node.getPosition().x, node.getPosition().y, node.getPosition().x + x, node.getPosition().y + y, duration);
    }

    public static ScaleAction scaleTo(SpriteNode node, float scale, long duration) {
        return new ScaleAction(
                node.getScaling().x, node.getScaling().y, scale, scale, duration);
    }

    public static ScaleAction scaleToXY(SpriteNode node, float sx, float sy, long duration) {
        return new ScaleAction(
                node.getScaling().x, node.getScaling().y, sx, sy, duration);
    }

    /**
     * The factors are added, not multiplied: a scaling of 2 with sx 0.5 ends at 2.5.
     */
    public static ScaleAction scaleByXY(SpriteNode node, float sx, float sy, long duration) {
        return new ScaleAction(
                node.getScaling().x, node.getScaling().y, node.getScaling().x + sx, node.getScaling().y + sy, duration);
    }

    /**
     * Angles are in radians, matching SpriteNode's conversion to degrees.
     */
    public static RotateAction rotateTo(SpriteNode node, float radians, long duration) {
        return new RotateAction(
                node.getRotation(), radians, duration);
    }

    public static RotateAction rotateBy(SpriteNode node, float radians, long duration) {
        return new RotateAction(
                node.getRotation(), node.getRotation() + radians, duration);
    }

    /**
     * fadeIn and fadeOut ignore the node's alpha and run between 0 and 1.
     */
    public static FadeAction fadeIn(long duration) {
        return new FadeAction(0, 1, duration);
    }

    public static FadeAction fadeOut(long duration) {
        return new FadeAction(1, 0, duration);
    }

    public static FadeAction fadeTo(SpriteNode node, float alpha, long duration) {
        return new FadeAction(node.getAlpha(), alpha, duration);
    }

    public static FadeAction fadeBy(SpriteNode node, float alpha, long duration) {
        return new FadeAction(node.getAlpha(), node.getAlpha() + alpha, duration);
    }
}
