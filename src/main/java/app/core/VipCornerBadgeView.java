/*
 * Assembles a corner badge from up to four sprites: a full-size base, an inner layer scaled to
 * 0.9, and two quarter-size corner pieces. Each update method creates its sprite on the first call
 * and afterwards only swaps the texture, so any render pair passed on a later call is unused. The
 * position chosen at construction decides whether the corner pieces use the left layout or its
 * mirror.
 */
package app.core;

public class VipCornerBadgeView extends SpriteNode {

    private SpriteNode baseSprite;
    private SpriteNode innerSprite;
    private SpriteNode topCornerSprite;
    private SpriteNode bottomCornerSprite;

    /**
     * POSITION_LEFT selects the left layout; any other value falls through to the right layout.
     */
    private int position;

    /**
     * Indices passed to addChildAt: the base gets the smallest, the inner layer 10, and both
     * corner pieces share 20.
     */
    private static final int LAYER_BASE = 1;
    private static final int LAYER_INNER = 10;
    private static final int LAYER_OUTER = 20;

    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;

    public VipCornerBadgeView(int position, float width, float height) {
        super(new Transform2D(), width, height);
        this.position = position;
    }

    public void updateBase(TextureInfo info, RenderPair renderPair) {
        if (baseSprite == null) {
            baseSprite = new SpriteNode(info, getWidth(), getHeight(), renderPair);
            baseSprite.setOffset(getWidth() / 2.0f, getHeight() / 2.0f);
            addChildAt(baseSprite, LAYER_BASE);
        } else {
            baseSprite.setTexture(info);
        }
    }

    public void updateInner(TextureInfo info, RenderPair renderPair) {
        if (innerSprite == null) {
            innerSprite = new SpriteNode(info, getWidth(), getHeight(), renderPair);
            innerSprite.setOffset(getWidth() / 2.0f, getHeight() / 2.0f);
            // The inner layer is shrunk to 0.9 of the view size, unlike the base, which keeps the
            // full size.
            innerSprite.setScaleXY(0.9f, 0.9f);
            addChildAt(innerSprite, LAYER_INNER);
        } else {
            innerSprite.setTexture(info);
        }
    }

    public void updateTopCorner(TextureInfo info, RenderPair renderPair) {
        if (topCornerSprite == null) {
            // Each corner piece is a quarter of each side, so an 80x80 view gives 20x20 pieces.
            topCornerSprite = new SpriteNode(info, getWidth() / 4.0f, getHeight() / 4.0f, renderPair);
            if (position == POSITION_LEFT) {
                topCornerSprite.setPosition(1.0f, 1.0f);
                // In the left layout the top piece is offset one quarter in from the left and top
                // (20,20 for an 80x80 view), with the sign pair (1,1).
                topCornerSprite.setOffset(getWidth() / 4.0f, getHeight() / 4.0f);
            } else {
                topCornerSprite.setPosition(-1.0f, 1.0f);
                // The right layout mirrors x: the offset is 60,20 for an 80x80 view and the sign
                // pair is (-1,1).
                topCornerSprite.setOffset(getWidth() - getWidth() / 4.0f, getHeight() / 4.0f);
            }
            addChildAt(topCornerSprite, LAYER_OUTER);
        } else {
            topCornerSprite.setTexture(info);
        }
    }

    public void updateBottomCorner(TextureInfo info, RenderPair renderPair) {
        if (bottomCornerSprite == null) {
            bottomCornerSprite = new SpriteNode(info, getWidth() / 4.0f, getHeight() / 4.0f, renderPair);
            if (position == POSITION_LEFT) {
                bottomCornerSprite.setPosition(-1.0f, -1.0f);
                // The bottom piece goes to the side opposite the top one: the left layout puts it
                // at 60,60 and the right layout at 20,60, for an 80x80 view.
                bottomCornerSprite.setOffset(getWidth() - getWidth() / 4.0f, getHeight() - getHeight() / 4.0f);
            } else {
                bottomCornerSprite.setPosition(1.0f, -1.0f);
                bottomCornerSprite.setOffset(getWidth() / 4.0f, getHeight() - getHeight() / 4.0f);
            }
            addChildAt(bottomCornerSprite, LAYER_OUTER);
        } else {
            bottomCornerSprite.setTexture(info);
        }
    }
}
